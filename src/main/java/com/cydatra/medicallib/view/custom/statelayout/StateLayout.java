/*
 * Treats every child that is not one of its own three state views as content. Each state view is
 * built in code on its first request, added as a full-size child and kept. show then walks all the
 * children and makes exactly one group visible: either the content or a single state view. Before
 * any show call, all children keep their own visibility.
 */
package com.cydatra.medicallib.view.custom.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps the content views given in XML and swaps them for a loading, an empty or a no-network
 * view. The no-network view's button calls OnViewRefreshListener.refreshClick to retry.
 */
public class StateLayout extends FrameLayout {
    /**
     * Each is null until first requested and then reused; show identifies state views by comparing
     * children with these three.
     */
    private View loadingView;
    private View emptyView;
    private View noNetworkView;
    private OnViewRefreshListener refreshListener;
    private int istTest;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshListener(OnViewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setIstTest(int istTest) {
        this.istTest = istTest;
    }

    /**
     * Shows the content when the list holds items, the empty view when it is null or empty.
     */
    public void checkData(List<?> data) {
        if (data == null || data.isEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    public void showContentView() {
        show(null);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            LinearLayout layout = column();
            layout.addView(new ProgressBar(getContext()));
            layout.addView(text("加载中…"));
            // Added after the content, so a FrameLayout draws it on top; show hides the rest
            // anyway.
            loadingView = add(layout);
        }
        show(loadingView);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            LinearLayout layout = column();
            layout.addView(text("暂无数据"));
            emptyView = add(layout);
        }
        show(emptyView);
    }

    public void showNoNetworkView() {
        if (noNetworkView == null) {
            LinearLayout layout = column();
            layout.addView(text("网络不好，请检查网络"));
            Button refreshBtn = new Button(getContext());
            refreshBtn.setText("重新加载");
            refreshBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing.
                    if (refreshListener != null) {
                        refreshListener.refreshClick();
                    }
                }
            });
            layout.addView(refreshBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            noNetworkView = add(layout);
        }
        show(noNetworkView);
    }

    /**
     * Makes the given state view visible and hides the others; null shows the content views.
     */
    private void show(View stateView) {
        // E.g. with children [content, loading], show(loading) hides the content and shows
        // loading, and show(null) reverses that. A state view that has not been created yet is not
        // a child and needs no hiding.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == emptyView || child == noNetworkView;
            // With null, every non-state child becomes VISIBLE, including content that was hidden
            // in XML.
            boolean visible = stateView == null ? !isState : child == stateView;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    private TextView text(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not scaled by density as in LoadingDialog.
        textView.setPadding(0, 20, 0, 20);
        return textView;
    }

    private View add(View stateView) {
        // Fills the whole layout regardless of the content's size.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /**
     * This class calls only refreshClick; implementers still have to provide loginClick.
     */
    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }
}
