/*
 * Shows a referral popup beneath an anchor view and reports when the referral row is tapped. Each
 * show call inflates a fresh layout and wires click listeners on the referral row and the outer
 * area. A tap on the referral row sends message 1 to the caller's Handler. Either tap then closes
 * the popup after a short delay. setHandler must be called before a referral tap, because that tap
 * uses the stored Handler directly.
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

/**
 * 转诊弹窗
 */
public class ReferralPopup extends CommonPopup implements View.OnClickListener {
    
    private static final String TAG = "ReferralPopup";
    private Context mContext;
    /**
     * Caller-supplied Handler that receives referral events; separate from the internal mHandler
     * that only closes the popup.
     */
    private Handler mHand;
    
    private View outView;
    LinearLayout referralLayout;//转诊
    
    
    public ReferralPopup(Context context) {
        mContext = context;
    }
    
    public Handler getHandler() {
        return mHand;
    }
    
    public void setHandler(Handler handler) {
        mHand = handler;
    }
    
    public void setTitle(int resId) {
    }
    
    /**
     * Any message it receives closes the popup, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };
    
    /**
     * 延迟后关闭弹窗
     */
    @Override
    public void dismissPopupDelay() {
        // Clears any pending close first, so repeated taps restart the 200 ms wait and still lead
        // to a single close.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 200);
    }
    
    public void show(View view) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_popup_referral, null);
        inAnim();
        initView(v);
        initData();
        showAsViewBottom(mContext, v, true, view);
    }
    
    private void initData() {
    
    
    }
    
    private void inAnim() {
    }
    
    public void outAnim() {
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
        switch (v.getId()) {
            case R.id.referral_layout:
                LogUtil.d(TAG, "referral_layout===click======");
                // Sent before the close is scheduled, so the owner is told of the referral even
                // though the popup closes afterwards.
                mHand.sendEmptyMessage(1);
                dismissPopupDelay();
                break;
            case R.id.outView:
                LogUtil.d(TAG, "outView==click=======");
                dismissPopupDelay();
                break;
            default:
                break;
        }
        
        
    }
    
}
