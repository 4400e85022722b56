package com.lanvanor.mylibrary.Notification.Server;

import android.content.Context;
import android.util.Log;

import com.lanvanor.mylibrary.Notification.Push.DeviceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's address, and registration of the push token with the device's details.
 */
public class NotificationHelper {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The address comes from the "recipes.server" setting, by default a server on this machine.
     */
    public static String getUrl(String path) {
        return System.getProperty("recipes.server", "http://localhost:8080") + path;
    }

    /**
     * Posts the form without waiting, so it may be called on any thread; the outcome is only
     * logged. A missing value is sent as "".
     */
    public static void sendToken(Context context, String token) {
        String[] fields = {"token", token, "device_name", DeviceUtils.getDeviceName(),
                "model", DeviceUtils.getModel(), "android_id", DeviceUtils.getAndroidId(context),
                "sdk", DeviceUtils.getSdkVersion(), "version_name", DeviceUtils.getVersionCodeName(),
                "memory", DeviceUtils.getTotalMemory(context), "time_zone", DeviceUtils.getTimeZoneId(),
                "postal_code", DeviceUtils.getPostalCode2(context), "package", context.getPackageName()};
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        Request request = new Request.Builder().url(getUrl("/register")).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("NotificationHelper", "Token not sent", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("NotificationHelper", "Token sent: " + response.code());
                response.close();
            }
        });
    }
}
