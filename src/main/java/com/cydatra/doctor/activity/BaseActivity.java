/*
 * Wraps every screen in one shared layout: a head bar on top and a content frame below it.
 * onCreate must run first, because it installs the base layout and looks up the head views and the
 * frame. Only after that can a subclass call setContentView, which inflates the subclass's layout
 * into the frame instead of replacing the whole window. The setters and getters then let
 * subclasses change the head bar or reach its views directly.
 */
package com.cydatra.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.doctor.R;

/**
 * Base of the app's screens: a head bar (left view that goes back, title, right text and image)
 * above the content that setContentView puts in.
 */
public abstract class BaseActivity extends BaseTabActivity {

    private RelativeLayout headLayout;
    private TextView headLeftTv;
    private TextView headTitleTv;
    private TextView headRightTv;
    private ImageView headRightIv;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose: this class's own override would inflate into
        // contentLayout, which is still null at this point.
        super.setContentView(R.layout.activity_base);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        headLeftTv = (TextView) findViewById(R.id.headLeftTv);
        headTitleTv = (TextView) findViewById(R.id.headTitleTv);
        headRightTv = (TextView) findViewById(R.id.headRightTv);
        headRightIv = (ImageView) findViewById(R.id.headRightIv);
        contentLayout = (FrameLayout) findViewById(R.id.baseContentLayout);
        // The left head view always closes the current screen, whatever subclass is showing.
        headLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The screen's layout goes below the head bar. */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing the frame first means a second call replaces the earlier content instead of
        // stacking both layouts.
        contentLayout.removeAllViews();
        // attachToRoot is true, so the inflated views are added to the frame right away.
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE hides the whole bar and lets the
     * content take its space.
     */
    public void setHeadVisibility(int visibility) {
        headLayout.setVisibility(visibility);
    }

    public void setHeadLeftVisibility(int visibility) {
        headLeftTv.setVisibility(visibility);
    }

    public void setHeadRightVisibility(int visibility) {
        headRightTv.setVisibility(visibility);
    }

    public void setHeadTitle(String title) {
        headTitleTv.setText(title);
    }

    public void setHeadTitle(int resId) {
        headTitleTv.setText(resId);
    }

    public void setRightTitle(String title) {
        headRightTv.setText(title);
    }

    public void setHeadleftBackgraud(int resId) {
        headLeftTv.setBackgroundResource(resId);
    }

    public void setHeadRightBackgraud(int resId) {
        headRightTv.setBackgroundResource(resId);
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getHeadLeftTextView() {
        return headLeftTv;
    }

    public TextView getHeadRightTextView() {
        return headRightTv;
    }

    public ImageView getHeadRightImageView() {
        return headRightIv;
    }
}
