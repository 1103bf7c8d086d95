/*
 * Shows a full-screen coupon offer dialog with a close icon, an image and a button. The fragment
 * listens to all three and forwards clicks to an optional listener. The image and the button both
 * report onClickGetCoupon, while the close icon reports onClickClose. Outside touches are ignored,
 * cancels go on to a separate cancel listener, and show re-adds the same instance after removing
 * it.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.LogUtil;

public class CouponDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView closeIv;
    private ImageView authBtn;
    private Button getBtn;

    private DialogInterface.OnCancelListener onCancelListener;
    private OnClickGetCouponViewListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_fragment_coupon, null);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
        dialog.setContentView(dialogView);
        // Blocks only outside-touch dismissal; a cancel from the back key still reaches onCancel.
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
        getBtn = (Button)dialogView.findViewById(R.id.getBtn);
        getBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        authBtn.setOnClickListener(this);
    }

    private void init(){}

    /**
     * Forwards cancels that DialogFragment receives as the dialog's cancel listener.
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
     * Logs whether a listener was supplied. With null, all three views ignore taps.
     */
    public void setOnClickGetCouponViewListener(OnClickGetCouponViewListener listener) {
        this.listener = listener;
        if(listener==null){
            LogUtil.i("authDialogFragment","listener==null");
        }else{
            LogUtil.i("authDialogFragment","listener=not =null");
        }
    }

    /**
     * The image view with id authBtn and getBtn lead to the same callback, so a listener cannot
     * tell them apart. Without a listener, every tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.closeIv){
            if(null!=listener){
                listener.onClickClose();
            }
        }else if(v.getId()==R.id.authBtn){
            if(null!=listener){
                listener.onClickGetCoupon();
            }
        }else if(v.getId()==R.id.getBtn){
            if(null!=listener){
                listener.onClickGetCoupon();
            }
        }
    }

    public interface OnClickGetCouponViewListener {
        void onClickGetCoupon();
        void onClickClose();
    }

    /**
     * Removes this instance from the manager first, then shows it under the tag. Exceptions are
     * printed rather than thrown to the caller.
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
