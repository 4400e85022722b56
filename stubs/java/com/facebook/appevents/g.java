// Stand-in for a Facebook app events helper: records its calls in the device log only.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class g {
    public static void a(Context context) {
        Log.d("AppEvents", "a " + context.getPackageName());
    }

    public static void b(Context context) {
        Log.d("AppEvents", "b " + context.getPackageName());
    }
}
