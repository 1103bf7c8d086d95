/*
 * Throttles repeated taps: isFastDoubleClick keeps one static timestamp, returns true with a toast
 * when calls are under 200 ms apart, otherwise records the time.
 */
package com.cydatra.medicallib.utils;

/**
 * 防止快速点击，所有防止快速点击都用此方法
 */
public class CommonUtils {
    private static long lastClickTime;
   
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 200) {
            ToastUtil.showToast("点击过快");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
