package com.a.h;

import com.a.e.o;
import com.google.gson.Gson;

public class a_2 {
    private static o.a_2 a;

    /**
     * Get the converter factory, creating it on first use
     * @return Returns the converter factory
     */
    public static o.a_2 a() {
        // Created on first call; every later call returns the same factory.
        if (a == null) {
            a = new com.a.d.a_2(new Gson());
        }
        return a;
    }
}
