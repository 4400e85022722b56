// Stand-in for the networking library's body converter and converter factory.
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface Parser<F, T> {
    T convert(F value) throws IOException;

    public abstract static class Factory {
        public abstract Parser<ResponseBody, ?> responseBodyParser(Type type);
    }
}
