/*
 * Remembers a calendar selection as separate year, month and day integers, plus a longitude and
 * latitude as floats. Each value is written and read through AppSharedPreferences under its own
 * public key constant. The date parts are stored independently, so a caller wanting a whole date
 * must set and read all three.
 */
package com.cydatra.medicallib.cache;

/***
 *  存储日历选择日期
 */
public class SelectDateCache {
	
	/**
	 * These keys are public so other code can refer to the same stored entries.
	 */
	public static final String SELECT_MONTH = "select_month";
	public static final String SELECT_DATE = "select_date";
	public static final String SELECT_YEAR = "select_year";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	
	/***
	 * 日历月份
	 */
	public static void setSelectMonth(int select_month){
		AppSharedPreferences.putInt(SELECT_MONTH, select_month);
	}
	
	public static int getSelectMonth(){
		return AppSharedPreferences.getInt(SELECT_MONTH);
	}
	/***
	 * 具体天数
	 */
	public static void setSelectDate(int select_date){
		AppSharedPreferences.putInt(SELECT_DATE, select_date);
	}
	
	public static int getSelectDate(){
		return AppSharedPreferences.getInt(SELECT_DATE);
	}
	/***
	 * 年份
	 */
	public static void setSelectYear(int select_year){
		AppSharedPreferences.putInt(SELECT_YEAR, select_year);
	}
	
	public static int getSelectYear(){
		return AppSharedPreferences.getInt(SELECT_YEAR);
	}
	/***
	 * 经度
	 */
	public static void setLongitude(float longitude){
		// Coordinates are kept as float, so a double value must be narrowed to float before it is
		// passed in.
		AppSharedPreferences.putFloat(LONGITUDE, longitude);
	}
	
	public static float getLongitude(){
		return AppSharedPreferences.getFloat(LONGITUDE);
	}
	/***
	 * 纬度
	 */
	public static void setLatitude(float latitude){
		AppSharedPreferences.putFloat(LATITUDE, latitude);
	}
	
	public static float getLatitude(){
		return AppSharedPreferences.getFloat(LATITUDE);
	}
	
}
