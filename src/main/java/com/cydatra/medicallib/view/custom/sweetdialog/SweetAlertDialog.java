/*
 * Shows an alert built from dialog_sweet_alert: a title, optional content, a confirm button and an
 * optional cancel button, plus a hook view shown only for SUCCESS_TYPE. The chained setters store
 * text, colours and listeners in fields, and onCreate applies them all to the views in one pass,
 * so they take effect only if set before the dialog is first created. Button taps go through one
 * onClick that picks the cancel or confirm listener by view id. It passes the dialog itself, so
 * the listener can dismiss it.
 */
package com.cydatra.medicallib.view.custom.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydatra.medicallib.R;

/**
 * 提示弹窗：标题、内容、取消和确定按钮。点按钮只回调监听，由调用者自己dismiss；没有监听时直接关闭。
 * SUCCESS_TYPE在标题上方画一个打勾的动画（DrawHookView）。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Any alertType other than SUCCESS_TYPE, not only NORMAL_TYPE, hides the hook view.
     */
    public static final int SUCCESS_TYPE = 0;
    public static final int NORMAL_TYPE = 1;

    private int alertType = NORMAL_TYPE;
    /* false时只有确定一个按钮 */
    private boolean showCancel = true;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;
    /**
     * Colours are kept as strings and parsed with Color.parseColor only in onCreate, so a value
     * parseColor rejects throws when the dialog is created, not when it is set.
     */
    private String cancelTextColor;
    private String confirmTextColor;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context, R.style.DialogFragmentAuth);
    }

    public SweetAlertDialog(Context context, boolean showCancel) {
        this(context);
        this.showCancel = showCancel;
    }

    public SweetAlertDialog(Context context, int alertType) {
        this(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);
        // Setting GONE rather than INVISIBLE means non-success alerts reserve no space for the
        // hook.
        findViewById(R.id.sweet_hook_view).setVisibility(alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        TextView titleTv = (TextView) findViewById(R.id.sweet_title_tv);
        TextView contentTv = (TextView) findViewById(R.id.sweet_content_tv);
        Button cancelBtn = (Button) findViewById(R.id.sweet_cancel_btn);
        Button confirmBtn = (Button) findViewById(R.id.sweet_confirm_btn);
        titleTv.setText(titleText);
        contentTv.setText(contentText);
        contentTv.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        // The cancel button appears only when showCancel is true and a cancel text was given; with
        // no cancelText it stays hidden even if showCancel is true, leaving the confirm button
        // alone.
        if (showCancel && !TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        // With no confirmText, the confirm button keeps the text from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }
        if (cancelTextColor != null) {
            cancelBtn.setTextColor(Color.parseColor(cancelTextColor));
        }
        if (confirmTextColor != null) {
            confirmBtn.setTextColor(Color.parseColor(confirmTextColor));
        }
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the cancel button is treated as confirm, since only the two buttons
        // use this listener.
        OnSweetClickListener listener = v.getId() == R.id.sweet_cancel_btn ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            // A button with no listener just closes the dialog.
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public SweetAlertDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public SweetAlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public SweetAlertDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * @param color 如"#4BCCBC"
     */
    public SweetAlertDialog setCancelTextColor(String color) {
        this.cancelTextColor = color;
        return this;
    }

    public SweetAlertDialog setConfirmTextColor(String color) {
        this.confirmTextColor = color;
        return this;
    }

    /**
     * 是否可以用返回键或点外部关闭
     */
    public SweetAlertDialog setCancleAble(boolean cancelable) {
        // This calls Dialog.setCancelable straight away, unlike the other setters, so it works
        // whether it is called before or after the dialog is shown.
        setCancelable(cancelable);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
