package com.androidnetworking.gsonparserfactory;

import okhttp3.ResponseBody;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A {@link Parser.Factory} that uses Gson for converting.
 */
public final class GsonParserFactory extends Parser.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public GsonParserFactory() {
        // The adapter is resolved once here, when the converter is created, and every body that
        // converter reads reuses it.
        this.gson = new Gson();
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public GsonParserFactory(Gson gson) {
        this.gson = gson;
    }

    private final Gson gson;

    @Override
    public Parser<ResponseBody, ?> responseBodyParser(Type type) {
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyParser<>(gson, typeAdapter);
    }
}
