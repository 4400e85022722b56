package com.lanvanor.mylibrary.Notification.Push;

/**
 * Keys of the "GCM" preferences and the names and values the server requests carry.
 */
public class PrefKeys {
    // One stored push token, whatever name a caller uses for it.
    public static final String TOKEN = "token", KEY_FCM_TOKEN = TOKEN, TOKEN_PREF = TOKEN, KEY_AUTH = TOKEN;
    public static final String PARAM_TOKEN = "token", TOKEN_HEADER = PARAM_TOKEN;
    public static final String LATITUDE = "latitude", LONGITUDE = "longitude";

    public static final String APP_PARAM = "app", CLIENT_PARAM = "client", START_PARAM = "start", LIMIT_PARAM = "limit";
    public static final String APP_VALUE = "recipes", CLIENT_VALUE = "android";
    // Page size of the recipe list.
    public static final int LIMIT_VALUE = 10;

    public static final String HEADER_APP_ID = "app_id", HEADER_APP_KEY = "app_key", HEADER_PACKAGE = "package", HEADER_VERSION = "version";
    public static final int APP_ID = 1, VERSION_CODE = 1;
    public static final String APP_KEY = "recipes", PACKAGE_NAME = "com.valvovo.marathirecipes";
}
