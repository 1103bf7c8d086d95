/*
 * Shows a dialog with a title, optional content text, a text field and cancel and confirm buttons.
 * The setters only store values in fields, and onCreate copies them into the dialog_edit views
 * once, so they must be called before the dialog is first created; later calls never reach views
 * that already exist. Both buttons share one onClick, which hands the dialog to the matching
 * listener. That listener can read the typed text through getEditContent and then decide whether
 * to dismiss.
 */
package com.cydatra.medicallib.view.custom.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.medicallib.R;

/**
 * 带输入框的提示弹窗（如填写拒绝的原因）。确定的监听里用getEditContent()读取输入的内容；
 * 点按钮只回调监听，由调用者自己dismiss。
 */
public class EditDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only in onCreate, so changing it after the dialog has been created has no effect.
     */
    private boolean showHint;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;
    private EditText editText;

    /**
     * @param cancelable 是否可以用返回键或点外部关闭
     */
    public EditDialog(Context context, boolean cancelable) {
        super(context, R.style.DialogFragmentAuth);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        ((TextView) findViewById(R.id.sweet_title_tv)).setText(titleText);
        TextView contentTv = (TextView) findViewById(R.id.sweet_content_tv);
        contentTv.setText(contentText);
        // Null or empty content hides the view entirely, so it takes up no space.
        contentTv.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        editText = (EditText) findViewById(R.id.edit_dialog_et);
        if (showHint) {
            editText.setHint(R.string.edit_dialog_hint);
        }
        Button cancelBtn = (Button) findViewById(R.id.sweet_cancel_btn);
        Button confirmBtn = (Button) findViewById(R.id.sweet_confirm_btn);
        // A null or empty text leaves the label the layout gives the button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the cancel button counts as confirm; only these two buttons register
        // this listener.
        OnSweetClickListener listener = v.getId() == R.id.sweet_cancel_btn ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * 输入框为空时是否显示提示文字
     */
    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public EditDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public EditDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public EditDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public EditDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public EditDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public EditDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    /**
     * 输入框里的内容
     */
    public String getEditContent() {
        // editText is assigned only in onCreate, so before the dialog has been created this
        // returns an empty string rather than reading a missing view.
        return editText == null ? "" : editText.getText().toString();
    }

    public interface OnSweetClickListener {
        void onClick(EditDialog sweetAlertDialog);
    }
}
