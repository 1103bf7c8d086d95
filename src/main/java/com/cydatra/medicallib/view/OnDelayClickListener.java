/*
 * Filters taps by time: onClick compares the monotonic SystemClock.elapsedRealtime clock with the
 * last forwarded tap, and it forwards the tap only when enough time has passed.
 */
package com.cydatra.medicallib.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onDelayClickListener only when the previous one it
 * passed on is at least MIN_CLICK_DELAY_TIME old, so rapid repeat taps fire once.
 */
public abstract class OnDelayClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one full delay in the past lets the first tap through even when now is small, e.g.
     * 500 - (-1000) = 1500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onDelayClickListener(v);
        }
    }

    protected abstract void onDelayClickListener(View view);
}
