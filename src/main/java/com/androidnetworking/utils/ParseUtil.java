package com.androidnetworking.utils;

import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;

public class ParseUtil {
    private static Parser.Factory parserFactory;

    /**
     * Get the converter factory, creating it on first use
     * @return Returns the converter factory
     */
    public static Parser.Factory getParserFactory() {
        // Created on first call; every later call returns the same factory.
        if (parserFactory == null) {
            parserFactory = new GsonParserFactory(new Gson());
        }
        return parserFactory;
    }
}
