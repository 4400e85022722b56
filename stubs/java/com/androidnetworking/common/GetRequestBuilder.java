// Stand-in for the networking library's GET request builder (OkHttp 3 underneath).
package com.androidnetworking.common;

import okhttp3.HttpUrl;

public class GetRequestBuilder {
    private final HttpUrl.Builder url;
    private final okhttp3.Request.Builder request = new okhttp3.Request.Builder();

    public GetRequestBuilder(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequestBuilder addQueryParameter(String name, String value) {
        url.addQueryParameter(name, value);
        return this;
    }

    public GetRequestBuilder addHeaders(String name, String value) {
        request.header(name, value);
        return this;
    }

    public GetRequestBuilder setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return new ANRequest(request.url(url.build()).build());
    }
}
