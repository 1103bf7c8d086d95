/*
 * Static accessors that keep a selected year, month and day as ints, and a longitude and latitude
 * as floats, in AppSharedPreferences. Each value has one public key constant and a setter and
 * getter pair that pass the value straight through, so callers can also use the keys directly.
 */
package com.cydatra.doctor.cache;

/**
 * 选择日期缓存
 */
public class SelectDateCache {
    public static final String SELECT_MONTH = "select_month";
    public static final String SELECT_DATE = "select_date";
    public static final String SELECT_YEAR = "select_year";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    /**
     * Values are stored as given with no range check, so month numbering is whatever the caller
     * used.
     */
    public static void setSelectMonth(int month) {
        AppSharedPreferences.putInt(SELECT_MONTH, month);
    }

    public static int getSelectMonth() {
        return AppSharedPreferences.getInt(SELECT_MONTH);
    }

    public static void setSelectDate(int date) {
        AppSharedPreferences.putInt(SELECT_DATE, date);
    }

    public static int getSelectDate() {
        return AppSharedPreferences.getInt(SELECT_DATE);
    }

    public static void setSelectYear(int year) {
        AppSharedPreferences.putInt(SELECT_YEAR, year);
    }

    public static int getSelectYear() {
        return AppSharedPreferences.getInt(SELECT_YEAR);
    }

    /**
     * Coordinates are kept as float, so a double passed in loses precision beyond about seven
     * significant digits.
     */
    public static void setLongitude(float longitude) {
        AppSharedPreferences.putFloat(LONGITUDE, longitude);
    }

    public static float getLongitude() {
        return AppSharedPreferences.getFloat(LONGITUDE);
    }

    public static void setLatitude(float latitude) {
        AppSharedPreferences.putFloat(LATITUDE, latitude);
    }

    public static float getLatitude() {
        return AppSharedPreferences.getFloat(LATITUDE);
    }
}
