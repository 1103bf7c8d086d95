/*
 * Shows the consultation opinion for one appointment: it reads the appointment ID from the
 * launching intent, requests the opinion from the server, then fills the diagnosis text and a
 * three-column grid of diagnosis images. The request callback hands the returned details to
 * refreshUI, which refills the shared imagepathlist and rebuilds the adapter over it. Tapping a
 * grid image converts that same list into ImageItem objects and opens ImagePreviewActivity at the
 * tapped position. The StateLayout moves between loading, no-network and result views as the
 * request runs, and page visits are reported to Umeng in onResume and onPause.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.ConsultationPictureAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ConsultationOpinion;
import com.cydatra.doctor.model.ConsultationOpinionDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊意见书
 */
public class ConsultationOpinionActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    private String TAG = ConsultationOpinionActivity.class.getSimpleName();
    String orderID = "";
    @BindView(R.id.goodsNameTv)
    TextView goodsNameTv;
    @BindView(R.id.paymentTv)
    TextView paymentTv;
    @BindView(R.id.goodsDetailsTv)
    TextView goodsDetailsTv;
    @BindView(R.id.checkDetailsTv)
    TextView checkDetailsTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.cancleBtn)
    Button cancleBtn;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Image URLs split out of the diagnosis image string. The adapter and imagePreview both read
     * this one list object, so refreshUI clears and refills it in place instead of replacing it.
     */
    List<String> imagepathlist = new ArrayList<>();
    private String consultationAppointmentID = "";

    private String hzfinish = "";
    ConsultationPictureAdapter consultationPictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_opinion);

        // Binding has to come before initView and initData, which use mStateLayout and other bound
        // fields. mContext is set here because the network check, the adapter and the phone dialog
        // all use it.
        ButterKnife.bind(this);
        mContext = this;

        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        initImagePicker();
        initView();
        initData();
        getHeadRightTextView().setText("");
        setHeadRightBackgraud(R.drawable.rc_ic_phone_selector);
        // The right header item becomes a phone icon; tapping it opens the dialog from
        // AppUtils.showSweetDialog.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showSweetDialog(mContext);
            }
        });
        initAdapter();
    }

    /**
     * ImagePicker is a shared instance, so these settings stay in effect for later picker use
     * until something changes them: up to 9 images, a camera tile, and a rectangular 800 by 800
     * crop frame saved as a 1000 by 1000 image.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
    }

    /**
     * Reads the appointment ID and starts the request at once. If the extra is missing, the ID is
     * null and is still sent.
     */
    private void initData() {
        setHeadTitle("会诊意见书");
        setHeadleftBackgraud(R.drawable.icon_returned);
        consultationAppointmentID = getIntent().getStringExtra("consultationAppointmentID");
        setHeadleftBackgraud(R.drawable.icon_returned);
        getConsultationOpinion(consultationAppointmentID);
    }

    /**
     * Shows three images per row, so 7 images fill rows of 3, 3 and 1. Runs once from onCreate and
     * again from refreshUI after each successful load. Each run creates a fresh adapter over the
     * same imagepathlist and reattaches the listener that opens the preview.
     */
    public void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        consultationPictureAdapter = new ConsultationPictureAdapter(imagepathlist);
        mRecyclerView.setAdapter(consultationPictureAdapter);
        consultationPictureAdapter.setmOnViewClickLitener(new ConsultationPictureAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                imagePreview(position);
            }
        });
    }

    /**
     * Wraps each stored path in an ImageItem with only path set and keeps the order, so the tapped
     * cell's index matches selected_image_position. For example, tapping the second of three
     * images sends a three-item list with position 1.
     */
    public void imagePreview(int position) {
        ArrayList<ImageItem> imageitemList = new ArrayList<>();
        for (int i = 0; i < imagepathlist.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagepathlist.get(i);
            imageitemList.add(imageItem);
        }
        LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
        Intent intent1 = new Intent(mContext, ImagePreviewActivity.class);
        intent1.putExtra("extra_image_items", imageitemList);
        intent1.putExtra("selected_image_position", position);
        intent1.putExtra("extra_from_items", true);
        startActivityForResult(intent1, 101);
    }

    /**
     * 获取会诊意见数据
     *
     * @param consultationAppointmentId 会诊预约id
     */
    public void getConsultationOpinion(String consultationAppointmentId) {
        // The token is read when the request object is built, not when the response arrives.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<ConsultationOpinion> request = new BaseAllRequest<ConsultationOpinion>() {
            @Override
            public void onRequest(ConsultationOpinion consultationOpinion) {
                LogUtil.d(TAG, "consultationOpinion.toString()==" + consultationOpinion.toString());
                // Only code "10000" fills the screen. For any code other than "10000" or "30001",
                // the state layout gets a one-element list and the server message is shown as a
                // toast. A null returncode makes equals throw; the catch only prints the stack
                // trace, so the loading view stays up.
                try {
                    String code = consultationOpinion.getReturncode();
                    String msg = consultationOpinion.getMsg();
                    if (code.equals("10000")) {
                        ConsultationOpinionDetails details = consultationOpinion.getData();
                        refreshUI(details);
                    } else if (code.equals("30001")) {
                        // A "30001" code only clears the stored login when the message is exactly
                        // this text. In both cases the empty view replaces the loading view.
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                        mStateLayout.checkData(null);
                    } else {
                        List<String> plist = new ArrayList<>();
                        plist.add("1");
                        mStateLayout.checkData(plist);
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The request is sent only when a network is available. Otherwise a toast and the
        // no-network view are shown without contacting the server.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            // The ID sent is the field consultationAppointmentID, which initData sets just before
            // this call.
            request.startBaseAllRequest(RequestManage.getConsultationOpinion(token, consultationAppointmentID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Sets the diagnosis text only when it is non-empty, so an empty diagnosis leaves the text the
     * layout already has.
     */
    private void refreshUI(ConsultationOpinionDetails details) {

        String diagnose = details.getDiagnose();
        if (!TextUtils.isEmpty(diagnose)) {
            goodsDetailsTv.setText(diagnose);
        }
        String diagnoseimages = details.getDiagnoseimages();
        // Cleared before parsing so that a second load does not append to the previous images.
        imagepathlist.clear();
        if (!TextUtils.isEmpty(diagnoseimages)) {

            // Splits on commas if the string has any, otherwise on semicolons, otherwise keeps the
            // whole string as one path. "a.jpg,b.jpg" gives two paths, and so does "a.jpg;b.jpg".
            // "a.jpg,b.jpg;c.jpg" gives "a.jpg" and "b.jpg;c.jpg" because commas win. A trailing
            // separator adds no empty entry, since String.split drops trailing empty strings.
            if (diagnoseimages.contains(",") | diagnoseimages.contains(";")) {
                if (diagnoseimages.contains(",")) {
                    String[] split = diagnoseimages.split(",");
                    for (int i = 0; i < split.length; i++) {
                        imagepathlist.add(split[i]);
                    }
                } else if (diagnoseimages.contains(";")) {
                    String[] split = diagnoseimages.split(";");
                    for (int i = 0; i < split.length; i++) {
                        imagepathlist.add(split[i]);
                    }
                }
            } else {
                imagepathlist.add(diagnoseimages);
            }
            // A fresh adapter is attached after the list is filled, and the state layout is given
            // the image list itself.
            initAdapter();
            mStateLayout.checkData(imagepathlist);
        } else {
            // With no image string, the state layout gets a one-element list holding "1", the same
            // call the request callback makes for an unrecognised code.
            List<String> plist = new ArrayList<>();
            plist.add("1");
            mStateLayout.checkData(plist);
        }
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
