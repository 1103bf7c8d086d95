/*
 * Shows a full-screen authorisation prompt with two image views, a close icon and an authorise
 * image. The fragment handles clicks on both itself and forwards them to an optional listener. The
 * dialog ignores outside touches, and cancels reach onCancel before going on to a separately set
 * cancel listener.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.LogUtil;

public class AuthDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView closeIv;
    private ImageView authBtn;

    private DialogInterface.OnCancelListener onCancelListener;
    private OnAutnClickViewListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_fragment_auth, null);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
        dialog.setContentView(dialogView);
        // Outside touches do not dismiss; the back key follows the fragment's cancelable setting.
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
        closeIv = (ImageView)dialogView.findViewById(R.id.closeIv);
        authBtn = (ImageView)dialogView.findViewById(R.id.authBtn);
        closeIv.setOnClickListener(this);
        authBtn.setOnClickListener(this);
    }

    private void init(){}

    /**
     * DialogFragment acts as the dialog's cancel listener, so cancels land here before being
     * forwarded.
     */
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
     * Logs whether a listener was supplied. With null, clicks on both image views do nothing.
     */
    public void setOnAutnClickViewListener(OnAutnClickViewListener listener) {
        this.listener = listener;
        if(listener==null){
            LogUtil.i("authDialogFragment","listener==null");
        }else{
            LogUtil.i("authDialogFragment","listener=not =null");
        }
    }

    /**
     * Dispatches on view id: closeIv reports onClickClose and authBtn reports onClickAuth. With no
     * listener set, taps do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.closeIv){
            if(null!=listener){
                listener.onClickClose();
            }
        }else if(v.getId()==R.id.authBtn){
            if(null!=listener){
                listener.onClickAuth();
            }
        }
    }

    public interface OnAutnClickViewListener {
        void onClickAuth();
        void onClickClose();
    }
}
