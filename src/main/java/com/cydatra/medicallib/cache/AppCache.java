/*
 * Keeps a log type string through AppSharedPreferences: setLogType writes it and getLogType reads
 * it back under the log_type key.
 */
package com.cydatra.medicallib.cache;

/**
 * App共用Cache类
 */
public class AppCache {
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
