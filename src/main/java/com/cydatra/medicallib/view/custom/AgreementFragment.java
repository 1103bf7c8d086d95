/*
 * Shows a full-screen privacy-policy consent dialog that cannot be dismissed by touching outside
 * it. onCreateDialog inflates the layout and wires the agree button, the refuse button and the
 * text view to the listener. init runs from onActivityCreated, once the views exist; it fills the
 * text with the application name and the policy title and colours that part. Taps on the buttons
 * and the text are forwarded only when a listener has been set, and a cancel goes to a separate
 * cancel listener.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.update.utils.ApplicationUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.OnDelayClickListener;

public class AgreementFragment extends DialogFragment{
    private TextView tipsContentTv;
    private Button yBtn;
    private Button nBtn;

    private DialogInterface.OnCancelListener onCancelListener;
    private OnClickAgreeViewListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_fragment_agreement, null);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
        dialog.setContentView(dialogView);
        // Only outside touches are blocked. setCancelable is not changed here, so a back-key
        // cancel still reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        getResources().getDisplayMetrics();
        window.setLayout(-1, -1);
        findViews(dialogView);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void findViews(View dialogView){
        tipsContentTv = ((TextView) dialogView.findViewById(R.id.tips_content_tv));
        yBtn = (Button)dialogView.findViewById(R.id.y_btn);
        nBtn = (Button)dialogView.findViewById(R.id.n_btn);
        // Agree, refuse and text taps each map to one listener method. The listener is read at
        // click time, so it may be set before or after showing.
        yBtn.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View view) {
                if(listener!=null){
                    listener.onClickAgree();
                }
            }
        });
        nBtn.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View view) {
                if(listener!=null){
                    listener.onClickRefuse();
                }
            }
        });
        tipsContentTv.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View view) {
                if(listener!=null){
                    listener.onClickAgreement();
                }
            }
        });

    }

    private void init(){
        // The application name is put in front of the policy title, and this combined string is
        // the part coloured below.
        String application_name = ApplicationUtil.getApplicationName(getActivity())+"《用户隐私政策条款》";
        String tips = "我们非常重视您的隐私保护和个人信息保护。在使用APP服务前，请认真阅读"+application_name;
        String content = tips+"全部内容，我们将在条款说明的范围内收集、使用、共享您的个人信息。如您点击同意并使用，我们会严格按照条款来使用并保护您的个人信息，如您不同意条款内容可立即停止使用康途APP服务。";
        tipsContentTv.setText(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        TextViewURLSpan textViewURLSpan = new TextViewURLSpan();
        // The span runs from the end of the fixed intro sentence to the end of tips, which covers
        // exactly the application name and title. If this intro literal and the one inside tips
        // differ, the range shifts.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                "我们非常重视您的隐私保护和个人信息保护。在使用APP服务前，请认真阅读".length(),tips.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain text set above with the styled copy.
        tipsContentTv.setText(spannableStringBuilder);
        // LinkMovementMethod routes touches on the text to any ClickableSpan it contains.
        tipsContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Draws span text in the accent colour without an underline and reports a tap as
     * onClickAgreement.
     */
    class TextViewURLSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            listener.onClickAgreement();
        }
    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Logs whether a listener was supplied. Clearing it with null silences the callbacks of both
     * buttons and the text view.
     */
    public void setOnClickAgreeViewListener(OnClickAgreeViewListener listener) {
        this.listener = listener;
        if(listener==null){
            LogUtil.i("authDialogFragment","listener==null");
        }else{
            LogUtil.i("authDialogFragment","listener=not =null");
        }
    }

    public interface OnClickAgreeViewListener {
        void onClickAgree();
        void onClickRefuse();
        void onClickAgreement();
    }

    /**
     * Removes this instance from the manager before showing it under the tag. Exceptions from
     * either step are printed and swallowed.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
