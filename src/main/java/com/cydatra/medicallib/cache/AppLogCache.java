/*
 * Stores and reads the log type through AppSharedPreferences under the key log_type, the same key
 * AppCache uses, so both classes share one value.
 */
package com.cydatra.medicallib.cache;

/**
 * App共用Cache类
 */
public class AppLogCache {
	private static final String CACHE_NAME = "APP";
	
	// 日志类型
	private static final String LOG_TYPE = "log_type";
	
	/**
	 * 设置日志类型
	 */
	public static void setLogType(String type) {
		AppSharedPreferences.putString(LOG_TYPE, type);
	}

	/**
	 * 获取日志类型
	 */
	public static String getLogType() {
		return AppSharedPreferences.getString(LOG_TYPE);
	}

}
