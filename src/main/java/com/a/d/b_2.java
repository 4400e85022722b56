package com.a.d;

import okhttp3.ResponseBody;

import com.a.e.o;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

final class b_2<T> implements o<ResponseBody, T> {
    private final Gson a;
    private final TypeAdapter<T> b;

    b_2(Gson gson, TypeAdapter<T> typeAdapter) {
        this.a = gson;
        this.b = typeAdapter;
    }

    @Override
    public T a(ResponseBody value) throws IOException {
        JsonReader jsonReader = a.newJsonReader(value.charStream());
        try {
            return b.read(jsonReader);
        } finally {
            // The body is closed in finally, so it is released both after a successful read and
            // when reading throws.
            value.close();
        }
    }
}
