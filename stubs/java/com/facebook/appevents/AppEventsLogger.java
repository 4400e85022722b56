// Stand-in for the Facebook app events logger: records events in the device log only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEvents", "activated " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEvents", "deactivated " + context.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("AppEvents", name + (params == null ? "" : " " + params));
    }
}
