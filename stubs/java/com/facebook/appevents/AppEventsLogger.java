// Stand-in for the Facebook app events logger: records events in the device log only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static void a(Context context) {
        Log.i("AppEvents", "activated " + context.getPackageName());
    }

    public static AppEventsLogger b(Context context) {
        return new AppEventsLogger();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void a(String name, Bundle params) {
        logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("AppEvents", name + (params == null ? "" : " " + params));
    }
}
