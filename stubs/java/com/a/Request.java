// Stand-in for the networking library's request: sent with OkHttp 3, answered on the main thread.
package com.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Request {
    private static final OkHttpClient client = new OkHttpClient();
    private final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public void a(final com.a.e.g listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final JSONObject json = new JSONObject(body.string());
                    main.post(new Runnable() {
                        public void run() {
                            listener.a(json);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }

            void fail(Exception e) {
                final com.a.c.a_2 error = new com.a.c.a_2(e);
                main.post(new Runnable() {
                    public void run() {
                        listener.a(error);
                    }
                });
            }
        });
    }
}
