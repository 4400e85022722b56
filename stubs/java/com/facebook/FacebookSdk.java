// Stand-in for the Facebook SDK start-up: records the settings in the device log only.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "initialized for " + context.getPackageName());
    }

    public static void setIsDebugEnabled(boolean debug) {
        Log.d("FacebookSdk", "debug " + debug);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.d("FacebookSdk", "logging " + behavior);
    }
}
