// Stand-in for the networking library's GET request builder (OkHttp 3 underneath).
package com.a;

import okhttp3.HttpUrl;

public class GetRequestBuilder {
    private final HttpUrl.Builder url;
    private final okhttp3.Request.Builder request = new okhttp3.Request.Builder();

    GetRequestBuilder(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequestBuilder b(String name, String value) {
        url.addQueryParameter(name, value);
        return this;
    }

    public GetRequestBuilder a(String name, String value) {
        request.header(name, value);
        return this;
    }

    public GetRequestBuilder a(com.a.a.e priority) {
        return this;
    }

    public Request a() {
        return new Request(request.url(url.build()).build());
    }
}
