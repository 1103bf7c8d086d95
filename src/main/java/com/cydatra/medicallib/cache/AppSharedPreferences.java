/*
 * Static helpers that read and write primitive values in one private SharedPreferences file. Each
 * call fetches that file again through the context that CommonLibApplication stores, so none of
 * them may run before its onCreate. Writes use apply(), which updates memory at once and saves to
 * disk in the background.
 */
package com.cydatra.medicallib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydatra.medicallib.common.CommonLibApplication;

/**
 * The library's preferences store, shared by its caches.
 */
public class AppSharedPreferences {
    private static final String NAME = "medicallib_cache";

    private static SharedPreferences getPreferences() {
        return CommonLibApplication.getCommonLibApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 when nothing was stored under the key.
     */
    public static int getApplauncherCache(String key) {
        return getPreferences().getInt(key, -1);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string here and as 0 in getInt and getFloat, so a
        // stored zero or empty value looks the same as no value.
        return getPreferences().getString(key, "");
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        return getPreferences().getFloat(key, 0f);
    }
}
