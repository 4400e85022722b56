// Stand-in for the networking library (not served): starts GET requests, sent with OkHttp 3.
package com.androidnetworking;

import com.androidnetworking.common.GetRequestBuilder;

public class AndroidNetworking {
    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }
}
