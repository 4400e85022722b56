// Stand-in for the networking library (not served): starts GET requests, sent with OkHttp 3.
package com.a;

public class a_2 {
    public static GetRequestBuilder a(String url) {
        return new GetRequestBuilder(url);
    }
}
