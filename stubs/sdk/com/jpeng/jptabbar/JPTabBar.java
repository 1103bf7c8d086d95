// Stand-in for JPTabBar (not served here): a tab bar built in code, linked to a ViewPager, with badges.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JPTabBar extends LinearLayout {
    private String[] mTitles;
    private int[] mNormalIcons;
    private int[] mSelectedIcons;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = 0xFF2196F3;
    private int mIconSize = 24;
    private int mSelected;
    private ViewPager mPager;
    private OnTabSelectListener mTabListener;
    private BadgeDismissListener mDismissListener;
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTexts = new ArrayList<>();
    private final List<TextView> mBadges = new ArrayList<>();

    /**
     * This stub passes the XML attributes only to LinearLayout and reads none of JPTabBar's own,
     * such as the tab colours or icon size. Only the setters change those here.
     */
    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readAnnotations(context);
    }

    /** Takes titles and icons from the hosting activity's @Titles, @NorIcons and @SeleIcons fields. */
    private void readAnnotations(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            for (Field field : context.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = (String[]) field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNormalIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSelectedIcons = (int[]) field.get(context);
                }
            }
        } catch (IllegalAccessException e) {
            Log.e("JPTabBar", "annotated field not readable", e);
        }
        if (mTitles != null) {
            generate();
        }
    }

    public JPTabBar setTitles(String... titles) {
        mTitles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        mNormalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        mSelectedIcons = icons;
        return this;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        update();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        update();
    }

    /** (Re)builds one tab per title; earlier tabs are replaced. */
    public void generate() {
        removeAllViews();
        mIcons.clear();
        mTexts.clear();
        mBadges.clear();
        Context context = getContext();
        int pad = dp(4);
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);

            FrameLayout iconBox = new FrameLayout(context);
            iconBox.setPadding(pad * 2, pad, pad * 2, 0);
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconBox.addView(icon, new FrameLayout.LayoutParams(dp(mIconSize), dp(mIconSize)));
            TextView badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(0xFFE53935);
            dot.setCornerRadius(dp(8));
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            iconBox.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(context);
            title.setText(mTitles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIcons.add(icon);
            mTexts.add(title);
            mBadges.add(badge);
        }
        update();
    }

    public void setIconSize(int sizeDp) {
        mIconSize = sizeDp;
        for (ImageView icon : mIcons) {
            icon.getLayoutParams().width = dp(sizeDp);
            icon.getLayoutParams().height = dp(sizeDp);
            icon.requestLayout();
        }
    }

    /** Marks the tab selected and shows its page in the linked pager. */
    public void setSelectTab(int index) {
        mSelected = index;
        update();
        if (mPager != null && mPager.getCurrentItem() != index) {
            mPager.setCurrentItem(index, false);
        }
    }

    /** A tap on a tab switches the pager's page; a page change selects its tab. */
    public void setContainer(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelected) {
                    setSelectTab(position);
                    if (mTabListener != null) {
                        mTabListener.onTabSelect(position);
                    }
                }
            }
        });
        if (pager.getCurrentItem() != mSelected) {
            pager.setCurrentItem(mSelected, false);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        mTabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        mDismissListener = listener;
    }

    /** Shows a badge on the tab: an empty text shows a dot. A draggable badge is dismissed by a tap. */
    public void showBadge(final int position, String text, boolean draggable) {
        final TextView badge = mBadges.get(position);
        badge.setText(text);
        int size = TextUtils.isEmpty(text) ? dp(8) : dp(16);
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        badge.setPadding(TextUtils.isEmpty(text) ? 0 : dp(4), 0, TextUtils.isEmpty(text) ? 0 : dp(4), 0);
        badge.setVisibility(VISIBLE);
        // JPTabBar lets the user drag a badge away to dismiss it; this stub has no dragging.
        badge.setOnClickListener(!draggable ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                badge.setVisibility(GONE);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(position);
                }
            }
        });
    }

    /** Shows the count on the tab's badge; a count of 0 or less hides the badge. */
    public void showBadge(int position, int count, boolean draggable) {
        if (count <= 0) {
            mBadges.get(position).setVisibility(GONE);
        } else {
            showBadge(position, count > 99 ? "99+" : String.valueOf(count), draggable);
        }
    }

    private void update() {
        for (int i = 0; i < mIcons.size(); i++) {
            boolean selected = i == mSelected;
            int[] icons = selected ? mSelectedIcons : mNormalIcons;
            if (icons != null && i < icons.length) {
                mIcons.get(i).setImageResource(icons[i]);
            }
            mTexts.get(i).setTextColor(selected ? mSelectedColor : mNormalColor);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
