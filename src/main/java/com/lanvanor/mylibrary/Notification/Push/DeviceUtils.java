/*
 * Static helpers that report device facts: memory from /proc/meminfo, maker and model, the API
 * level and its constant name, the secure Android ID, time zone, and a postal code found by
 * reverse geocoding. The coordinates for that lookup are read from the "GCM" shared preferences,
 * which FCMActivity also uses for the push token, so they must be stored there beforehand; until
 * then both read as 0.
 */
package com.lanvanor.mylibrary.Notification.Push;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.provider.Settings;

import com.lanvanor.mylibrary.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    /**
     * Reads the first /proc/meminfo line, treats its number as kilobytes and picks the largest
     * unit whose value is above 1, formatted with up to two decimals: 3891204 gives about 3800 MB
     * and 3.711 GB, so the result is "3.71 GB". An IOException yields an empty string.
     */
    public static String getTotalMemory(Context context) {
        DecimalFormat df = new DecimalFormat("#.##");
        String totalStorage = "";
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            String value = "";
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            // The last run of digits on the line wins.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();
            double containerKilobyte = Double.parseDouble(value);
            double containerMegabyte = containerKilobyte / 1024;
            double containerGigabyte = containerKilobyte / 1048576;
            double containerTerabyte = containerKilobyte / (1024 * 1024 * 1024);
            // decide whether to convert bytes to MB, GB and TB
            if (containerTerabyte > 1)
                totalStorage = df.format(containerTerabyte).concat(" TB");
            else if (containerGigabyte > 1)
                totalStorage = df.format(containerGigabyte).concat(" GB");
            else if (containerMegabyte > 1)
                totalStorage = df.format(containerMegabyte).concat(" MB");
            else
                totalStorage = df.format(containerKilobyte).concat(" KB");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return totalStorage;
    }


    /**
     * Avoids repeating the maker: maker "abc" with model "abc 5" gives "Abc 5", and with model
     * "x1" gives "Abc x1". The prefix test is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Scans the public Build.VERSION_CODES fields reflectively and returns the name of the first
     * one, in getFields order, whose value equals the running API level, or "UNSPECIFIED" if none
     * does.
     */
    public static String getVersionCodeName() {
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The fields are static, so the object argument is ignored; a failed read leaves
                // -1, which does not match.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                return fieldName;
            }
        }
        return "UNSPECIFIED";
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public static String getSdkVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * Returns "" unless the is_location_enabled resource is true; otherwise reverse-geocodes the
     * stored coordinates for one result and returns its postal code, or "" when the lookup throws,
     * finds nothing or the address has no postal code.
     */
    public static String getPostalCode2(Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (geocoder == null ||
                !context.getResources().getBoolean(R.bool.is_location_enabled))
            return "";
        List<Address> address = null;
        try {
            address = geocoder.getFromLocation(getLatitude(context), getLongitude(context), 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String postalCode = "";
        try {
            // After a failed lookup address is still null, and the resulting exception is caught
            // below and turned into "".
            if (address.size() > 0) {
                postalCode = address.get(0).getPostalCode();
                if (postalCode != null) {
                    return postalCode;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (NullPointerException ex) {
            return "";
        } catch (Exception ex) {
            return "";
        }

    }

    /**
     * Stored as a string; a missing key reads as "0", giving 0.0.
     */
    public static double getLatitude(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GCM", Context.MODE_PRIVATE);
        String latiCoordinate = sharedPreferences.getString(PrefKeys.LATITUDE, "0");
        return Double.parseDouble(latiCoordinate);
    }

    public static double getLongitude(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GCM", Context.MODE_PRIVATE);
        String longiCoordinate = sharedPreferences.getString(PrefKeys.LONGITUDE, "0");
        return Double.parseDouble(longiCoordinate);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }


}
