/*
 * Converts dp to pixels with the system display density, adding 0.5 so the result rounds: 10dp at
 * density 2.75 gives 28.
 */
package com.cydatra.medicallib.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DrawUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
