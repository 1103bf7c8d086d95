/*
 * Keeps the application Context in a static field set in onCreate, so library helpers can reach it
 * without being passed one; the getter returns null until that onCreate has run.
 */
package com.cydatra.medicallib.common;

import android.app.Application;
import android.content.Context;

/**
 * 公共库的Application：保存应用的Context，供库里的工具类（如ToastUtil）使用。
 * The app's own Application extends it, so the context is set before any screen starts.
 */
public class CommonLibApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getCommonLibApplicationContext() {
        return context;
    }
}
