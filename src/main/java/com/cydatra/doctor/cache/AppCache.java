/*
 * Static accessors that save and read the app's version type and current city as strings in
 * AppSharedPreferences, each under its own fixed key, so each getter returns whatever its matching
 * setter last stored.
 */
package com.cydatra.doctor.cache;

public class AppCache {
    private static final String VERSION_TYPE  = "VERSION_TYPE";
    private static final String CURRENT_CITY = "CURRENT_CITY";
    private static final String CACHE_NAME="APP";

    public static void setVersionType(String versionType){
        AppSharedPreferences.putString(VERSION_TYPE, versionType);
    }

    public static String getVersionTypee(){
        return  AppSharedPreferences.getString(VERSION_TYPE);
    }

    public static void setCurrentCity(String currentCity){
        AppSharedPreferences.putString(CURRENT_CITY, currentCity);
    }

    public static String getCurrentCity(){
        return  AppSharedPreferences.getString(CURRENT_CITY);
    }
}
