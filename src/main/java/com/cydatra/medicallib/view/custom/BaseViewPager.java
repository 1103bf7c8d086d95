/*
 * Adds one flag that gates both touch entry points of ViewPager, so a disabled pager neither takes
 * gestures from its children nor drags itself.
 */
package com.cydatra.medicallib.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be switched off; setCurrentItem still changes the page.
 */
public class BaseViewPager extends ViewPager {
    private boolean canScroll = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false the && short-circuits and super is never asked, so the pager never
        // starts intercepting a swipe and children keep the touch.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
