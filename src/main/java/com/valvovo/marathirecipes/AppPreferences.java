/*
 * Stores string and boolean settings in one private SharedPreferences file; the public fields only
 * hold key names for callers to pass. Each setter commits at once, so the value is written before
 * the call returns.
 */
package com.valvovo.marathirecipes;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private SharedPreferences prefs;
    /**
     * Made once in the constructor and reused by every put; since each put commits, no edit is
     * left pending for a later call.
     */
    private SharedPreferences.Editor editor;

    private Context context;

    public String userLoginKey = "UserLogin";
    public String userLoggedInKey = "UserLoggedIn";
    public String userSkipKey = "UserSkip";

    public String authKey = "Auth";

    public String checkAdKey = "check_ad";

    public String appVersionKey = "app_version";

    public String finishActivityKey = "finish_activity";

    public AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("RasoiQueen", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
