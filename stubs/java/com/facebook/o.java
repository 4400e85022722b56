// Stand-in for the Facebook SDK start-up: records the settings in the device log only.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class o {
    public static void a(Context context) {
        Log.d("FacebookSdk", "initialized for " + context.getPackageName());
    }

    public static void a(boolean debug) {
        Log.d("FacebookSdk", "debug " + debug);
    }

    public static void a(x behavior) {
        Log.d("FacebookSdk", "logging " + behavior);
    }
}
