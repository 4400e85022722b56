// Stand-in for the networking library's request error.
package com.a.c;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
