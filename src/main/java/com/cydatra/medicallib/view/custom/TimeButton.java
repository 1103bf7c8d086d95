/*
 * Runs a countdown by reposting one Runnable every second on the view's own queue. secondsLeft is
 * the only counter, and normalText is the text restored when it reaches zero.
 */
package com.cydatra.medicallib.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Captcha button: onClick() disables it and counts down the seconds on its text, then gives back
 * the text it had and enables it again.
 */
public class TimeButton extends Button {
    private static final int COUNT_DOWN_SECONDS = 60;
    private CharSequence normalText;
    private int secondsLeft;

    /**
     * Each run drops one second, and showSecondsLeft posts the next run while seconds remain, so
     * 60 runs count down to 0 and then restore the text.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showSecondsLeft();
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Remembers the text shown while no countdown runs.
     */
    public void onCreate() {
        removeCallbacks(tick);
        secondsLeft = 0;
        normalText = getText();
    }

    /**
     * Starts the countdown.
     */
    public void onClick() {
        // Captures the text here when onCreate was never called.
        if (normalText == null) {
            normalText = getText();
        }
        // Cancels a chain that is already running, so a second onClick restarts at 60 instead of
        // running two chains at double speed.
        removeCallbacks(tick);
        secondsLeft = COUNT_DOWN_SECONDS;
        showSecondsLeft();
    }

    private void showSecondsLeft() {
        if (secondsLeft > 0) {
            setEnabled(false);
            setText(secondsLeft + "秒后重新获取");
            postDelayed(tick, 1000);
        } else {
            setText(normalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no tick runs on a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
