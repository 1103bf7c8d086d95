/*
 * Reads the package name and the manifest application label from a Context. loadLabel uses the
 * label, or falls back to the package name, and its CharSequence is turned into a String.
 */
package com.cydatra.medicallib.update.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息工具类
 */
public class ApplicationUtil {

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取应用名称（清单里application的label）
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }
}
