/*
 * Shows a popup with a referral entry and an outer area, built on CommonPopup, and closes it
 * shortly after either is tapped. show inflates item_popup_referral, wires both views to onClick
 * and hands the view to CommonPopup's show. A tap on the referral entry also sends message 1 to
 * the Handler given through setHandler, so the caller can react before the popup closes. Closing
 * goes through an internal Handler that calls dismiss 200 ms after the last request.
 */
package com.cydatra.doctor.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.custom.popupwindow.CommonPopup;

public class ConsultationStatusPopup extends CommonPopup implements View.OnClickListener {
    private static final String TAG = ConsultationStatusPopup.class.getSimpleName();

    private Context mContext;
    private View outView;
    LinearLayout referralLayout;
    /**
     * 外部传入的Handler，点击转诊时向其发送消息1
     */
    private Handler mHand;

    public Handler getHandler() {
        return mHand;
    }

    public void setHandler(Handler handlers) {
        this.mHand = handlers;
    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the popup; every message it gets closes the popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    public ConsultationStatusPopup(Context context) {
        mContext = context;
    }

    public void outAnim() {

    }

    private void inAnim() {

    }

    private void initData() {

    }

    @Override
    public void dismissPopupDelay() {
        // Clearing pending messages first means repeated taps restart the 200 ms delay instead of
        // queuing several dismiss calls.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 200);
    }

    public void show(View parentView) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_referral, null);
        inAnim();
        initView(dialogView);
        initData();

        // Views are inflated and wired on each call to show, so each showing gets fresh listeners.
        show(mContext, dialogView, parentView, true);
    }

    public void setTitle(int title) {

    }

    private void initView(View view) {
        referralLayout = (LinearLayout) view.findViewById(R.id.referral_layout);
        referralLayout.setOnClickListener(this);
        outView = view.findViewById(R.id.outView);
        outView.setOnClickListener(this);
        LogUtil.d(TAG, "outView=========");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.referral_layout:
                LogUtil.d(TAG, "referral_layout===click======");
                // The caller's Handler gets message 1 at once, while the popup closes 200 ms
                // later.
                mHand.sendEmptyMessage(1);
                dismissPopupDelay();
                break;
            case R.id.outView:
                LogUtil.d(TAG, "outView==click=======");
                dismissPopupDelay();
                break;
        }
    }
}
