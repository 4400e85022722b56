// Stand-in for the networking library's body converter and converter factory.
package com.a.e;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface o<F, T> {
    T a(F value) throws IOException;

    public abstract static class a_2 {
        public abstract o<ResponseBody, ?> a(Type type);
    }
}
