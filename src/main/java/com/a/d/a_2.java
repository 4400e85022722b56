package com.a.d;

import okhttp3.ResponseBody;

import com.a.e.o;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A {@link o.a_2} that uses Gson for converting.
 */
public final class a_2 extends o.a_2 {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public a_2() {
        // The adapter is resolved once here, when the converter is created, and every body that
        // converter reads reuses it.
        this.a = new Gson();
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public a_2(Gson gson) {
        this.a = gson;
    }

    private final Gson a;

    @Override
    public o<ResponseBody, ?> a(Type type) {
        TypeAdapter typeAdapter = a.getAdapter(TypeToken.get(type));
        return new b_2<>(a, typeAdapter);
    }
}
