/*
 * Returns the display width in pixels from the context's resources, which follows the current
 * orientation.
 */
package com.cydatra.medicallib.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
