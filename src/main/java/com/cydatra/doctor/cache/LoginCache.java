/*
 * Stores the login flag as the text "true" or "false" in the shared preferences store.
 */
package com.cydatra.doctor.cache;

/**
 * 登录状态缓存
 */
public class LoginCache {
    private static final String IS_LOGIN = "IS_LOGIN";

    public static void setLoginCache(boolean isLogin) {
        AppSharedPreferences.putString(IS_LOGIN, String.valueOf(isLogin));
    }
}
