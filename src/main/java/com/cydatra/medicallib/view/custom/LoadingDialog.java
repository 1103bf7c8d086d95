/*
 * Builds its whole layout in code: a vertical box holds a spinner and a message TextView on a
 * rounded dark background, inside a transparent window with no title. setMessage either shows the
 * text or hides the TextView when the text is empty.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with an optional message below it; touching outside does not close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 px at density 2.0; the corner radius is half of it.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(0, pad / 2, 0, 0);
        // Stays hidden until setMessage gets non-empty text, so a bare spinner leaves no blank
        // line below it.
        messageTv.setVisibility(TextView.GONE);
        layout.addView(messageTv);
        setContentView(layout);
        // Clears the default dialog frame so only the rounded box is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }
}
