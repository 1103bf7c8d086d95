/*
 * Debounces clicks for one named key with a 1000 ms window measured from the last accepted click.
 * Rejected clicks don't move that time, so taps at 10,000, 10,600 and 11,000 ms give false, true,
 * false. The starting time of 0 lets the first click through.
 */
package com.cydatra.medicallib.utils.clickview;

/**
 * The last accepted click of one key.
 */
public class OneClick {
    private static final long CLICK_DELAY_TIME = 1000;
    private final String methodName;
    private long lastClickTime = 0;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * true for a repeated click within CLICK_DELAY_TIME of the last accepted one, which is to be
     * ignored; otherwise the click is accepted and false returned.
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
