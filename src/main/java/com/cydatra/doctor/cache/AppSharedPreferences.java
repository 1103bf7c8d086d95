/*
 * Static helpers over one private preferences file. The file is fetched through the application
 * context on every call, so CommonApplication.onCreate must have run before any of these methods
 * is used. Writes use apply, which queues the disk write and returns at once. Reads return fixed
 * defaults when a key is missing.
 */
package com.cydatra.doctor.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydatra.doctor.common.CommonApplication;

/**
 * The one preferences store that UserCache, AppCache, SelectDateCache and LoginCache share.
 */
public final class AppSharedPreferences {
    private static final String NAME = "doctor_cache";

    /**
     * The application context is null until the application's onCreate has stored it.
     */
    private static SharedPreferences getPreferences() {
        return CommonApplication.getCommonApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives an empty string, not null.
        return getPreferences().getString(key, "");
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        // A missing key reads as 0f.
        return getPreferences().getFloat(key, 0f);
    }
}
