/*
 * Holds the signed-in user's app user ID and login type as strings through AppSharedPreferences,
 * each behind a setter and getter keyed by a public constant.
 */
package com.cydatra.medicallib.cache;

/**
 * 登录共用Cache类
 */
public class UserCache {
	
	// 登录APPUserId
	public static final String LOGIN_APPUSERID = "appUserID";
	
	public static final String LOGIN_TYPE="loginType";

    /**
     * 设置AppUserId
     */
    public static void setAppUserId(String loginAppUserId) {
        AppSharedPreferences.putString(LOGIN_APPUSERID, loginAppUserId);
    }

    /**
     * 获取AppUserId
     */
    public static String getAppUserId() {
        return AppSharedPreferences.getString(LOGIN_APPUSERID);
    }
    
    /**
     * 设置登入类型
     */
    public static void setAppLoginType(String loginAppUserId) {
        // The parameter named loginAppUserId here carries the login type, which is stored under
        // LOGIN_TYPE rather than the user ID key.
        AppSharedPreferences.putString(LOGIN_TYPE, loginAppUserId);
    }

    /**
     * 获取登入类型
     */
    public static String getAppLoginType() {
        return AppSharedPreferences.getString(LOGIN_TYPE);
    }
   
}
