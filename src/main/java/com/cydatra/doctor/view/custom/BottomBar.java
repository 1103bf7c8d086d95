/*
 * Builds a bottom tab bar with four tabs and a center button by inflating layout_bottom into this
 * LinearLayout, then forwards each tap to one OnBottonbarClick listener. Construction runs in a
 * fixed order: inflate, find the child views, then attach click listeners, because the listeners
 * use the views found in the second step. Taps on the first tab, the fourth tab and the center
 * button also update the selected state of the icons and texts so that just one of those three
 * groups shows as selected. Taps on the second and third tabs only call the listener.
 */
package com.cydatra.doctor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.doctor.R;

public class BottomBar extends LinearLayout {

    /**
     * Kept from init; nothing else in this class reads it.
     */
    private Context mContext;
    //底部布局和展示内容
    private FrameLayout mFirst_bottom;
    private FrameLayout mSecond_bottom;
    private FrameLayout mFouth_bottom;
    private FrameLayout mThird_bottom;
    private FrameLayout mCenter_bottom;
    /**
     * These views carry the selected state that the first, fourth and center handlers switch
     * between; the second and third tabs have no such views here.
     */
    private ImageView fouthIv;

    private TextView fouthTv;
    private TextView centerTv;

    private ImageView tab_home_click;
    private TextView tab_home_text;

    /**
     * Null until setOnBottombarOnclick is called; until then every tap is ignored, including the
     * change of selected state.
     */
    private OnBottonbarClick mOnBottonbarClick;

    /**
     * 监听底部tab的点击
     */
    public interface OnBottonbarClick {

        /**
         * 点击第一个底部tab
         */
        void onFirstClick();

        /**
         * 点击第二个底部tab
         */
        void onSecondClick();

        /**
         * 点击第三个底部tab
         */
        void onThirdClick();

        /**
         * 点击第四个底部tab
         */
        void onFouthClick();

        /**
         * 点击中间的按钮
         */
        void onCenterClick();
    }


    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Passing this with attachToRoot true makes the layout's views children of the bar, which
        // is why initId can call findViewById on the bar itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom, this, true);
        initId(view);
        // Must follow initId, since the handlers read the frames and views that it assigns.
        onBottomBarClick();
    }


    private void initId(View view) {
        mFirst_bottom = (FrameLayout) findViewById(R.id.first);
        mSecond_bottom = (FrameLayout) findViewById(R.id.second);
        mThird_bottom = (FrameLayout) findViewById(R.id.third);
        mFouth_bottom = (FrameLayout) findViewById(R.id.fouth);
        mCenter_bottom = (FrameLayout) findViewById(R.id.center);
        fouthIv = (ImageView) findViewById(R.id.fouthIv);
        fouthTv = (TextView) findViewById(R.id.fouthTv);
        centerTv = (TextView) findViewById(R.id.centerTv);
        tab_home_click = (ImageView) findViewById(R.id.tab_home_click);
        tab_home_text = (TextView) findViewById(R.id.tab_home_text);
    }

    private void onBottomBarClick() {

        //点击第一个底部tab
        mFirst_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state changes only when a listener is set, so the highlight always
                // matches a callback that actually ran.
                if (mOnBottonbarClick != null) {
                    mOnBottonbarClick.onFirstClick();
                    fouthIv.setSelected(false);
                    // Selects the home icon and text and clears the fourth and center views, so
                    // only the home group shows as selected.
                    tab_home_click.setSelected(true);
                    tab_home_text.setSelected(true);
                    fouthTv.setSelected(false);
                    centerTv.setSelected(false);
                }
            }
        });

        //点击第二个底部tab
        mSecond_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBottonbarClick != null) {
                    mOnBottonbarClick.onSecondClick();
                }
            }
        });

        //点击第三个底部tab
        mThird_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the second tab, this only calls the listener and leaves the current
                // selection as it is.
                if (mOnBottonbarClick != null) {
                    mOnBottonbarClick.onThirdClick();
                }
            }
        });

        //点击第四个底部tab
        mFouth_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBottonbarClick != null) {
                    mOnBottonbarClick.onFouthClick();
                    // Selects the fourth icon and text and clears the home and center views.
                    fouthIv.setSelected(true);
                    tab_home_click.setSelected(false);
                    tab_home_text.setSelected(false);
                    fouthTv.setSelected(true);
                    centerTv.setSelected(false);
                }
            }
        });

        //点击中间的按钮
        mCenter_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBottonbarClick != null) {
                    mOnBottonbarClick.onCenterClick();
                    // Selects only the center text; the home and fourth views are cleared.
                    fouthIv.setSelected(false);
                    tab_home_click.setSelected(false);
                    tab_home_text.setSelected(false);
                    fouthTv.setSelected(false);
                    centerTv.setSelected(true);
                }
            }
        });
    }

    //设置监听
    public void setOnBottombarOnclick(OnBottonbarClick mOnBottonbarClick) {
        // Replaces any earlier listener, and null turns all taps off again.
        this.mOnBottonbarClick = mOnBottonbarClick;
    }
}
