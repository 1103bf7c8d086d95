/*
 * Draws a count badge: a red oval behind white, centred text. The minimum size is 18 dp on each
 * side, so short counts sit in a circle and longer ones stretch it wide.
 */
package com.cydatra.doctor.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The unread-count badge: a small red circle holding the count its owner sets.
 */
public class DragPointView extends TextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(Color.parseColor("#E53935"));
        setBackground(point);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        // Text size 11 is in sp, while this minimum is converted from dp to pixels: at density 3
        // it is 54 px square.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
    }
}
