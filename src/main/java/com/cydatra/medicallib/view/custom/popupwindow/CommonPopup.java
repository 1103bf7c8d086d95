/*
 * Sets up the PopupWindow again on each showAsViewBottom call and drops it below the anchor;
 * subclasses supply the delayed close.
 */
package com.cydatra.medicallib.view.custom.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup shown below an anchor view; its content fills the rest of the screen, so the
 * content's own outer area can close it.
 */
public abstract class CommonPopup extends PopupWindow {

    /**
     * Shows contentView below anchor; focusable lets the popup take the back key.
     */
    public void showAsViewBottom(Context context, View contentView, boolean focusable, View anchor) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A MATCH_PARENT height makes the content reach the bottom of the screen below the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(focusable);
        setOutsideTouchable(true);
        // A background lets outside touches and the back key reach the popup's dismiss handling on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor, 0, 0);
    }

    public void show(Context context, View contentView, View anchor, boolean focusable) {
        // Same as showAsViewBottom, with the arguments in another order.
        showAsViewBottom(context, contentView, focusable, anchor);
    }

    /**
     * Closes the popup after a short delay.
     */
    public abstract void dismissPopupDelay();
}
