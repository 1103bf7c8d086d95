package com.cydatra.doctor.ui.consultationrequest.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.ConsultationPictureAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.Consultation;
import com.cydatra.doctor.model.ConsultationMember;
import com.cydatra.doctor.model.ConsultationMemberList;
import com.cydatra.doctor.model.ConsultationRequestDetails;
import com.cydatra.doctor.model.DoctorUserInfo;
import com.cydatra.doctor.model.GroupMemberList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.DialogUtil;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.greendao.DoctorUserIInfoDaoUtils;
import com.cydatra.medicallib.utils.DateUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;
import com.cydatra.medicallib.view.custom.sweetdialog.EditDialog;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConsultationRequestDetailsActivity extends BaseActivity implements StateLayout.OnViewRefreshListener{
    private String TAG = ConsultationRequestDetailsActivity.class.getSimpleName();

    //是否存活
    private boolean isAlive = false;
    private String patientPhone = "";
    private String patientname = "";

    private String serviceType = "";
    String simpleDetailsInfo = "";
    String detailsInfo = "";
    private boolean isPay;
    private Handler mHand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

            }
        }
    };
    private String order_status = "";
    private String loadUrl = "";
    private String zilist= "";
    private String consultationAppointmentID = "";
    private String nojg = "";
    private int count = 1;
    private String sumPrice = "";

    List<String> imagepathlist = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private String isSystem = "1";
    private String popuoStatus = "1";
    private static final int SUBMIT = 109;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;

    @BindView(R.id.goodsNameTv)
    TextView goodsNameTv;
    private String isSystemLaunch = "";
    @BindView(R.id.checkAllTv)
    TextView checkAllTv;
    @BindView(R.id.consultation_status_tv)
    TextView consultationStatusTv;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.cancleBtn)
    Button cancleBtn;
    @BindView(R.id.opinionBtn)
    Button opinionBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.opinionLayout)
    FrameLayout opinionLayout;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.participantsTv)
    TextView participantsTv;
    @BindView(R.id.lineview)
    View lineview;
    @BindView(R.id.customer_informationTv)
    TextView customerInformationTv;
    @BindView(R.id.detailsInfoTv)
    TextView detailsInfoTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.doctorMsgTv)
    TextView doctorMsgTv;
    @BindView(R.id.consultation_opinion_tv)
    TextView consultationOpinionTv;
    @BindView(R.id.lineview2)
    View lineview2;
    @BindView(R.id.themeSTr)
    TextView themeSTr;
    @BindView(R.id.themeTv)
    TextView themeTv;
    ConsultationPictureAdapter consultationPictureAdapter;
    @BindView(R.id.remind_str)
    TextView remindStr;
    @BindView(R.id.time_str)
    TextView timeStr;
    @BindView(R.id.participants_str)
    TextView participantsStr;
    @BindView(R.id.remindTv)
    TextView remindTv;
    @BindView(R.id.customer_informationStr)
    TextView customerInformationStr;
    @BindView(R.id.countMsgTv)
    TextView countMsgTv;
    @BindView(R.id.mdtChatLayout)
    LinearLayout mdtChatLayout;
    private DialogUtil mDialogUtil;
    private String consultationTheme = "";
    private String mdtgroupID = "";
    private String isCanLaunchConsultation = "";
    private String isfaqi = "";
    private String iscanyu = "";
    private String shareUrl = "";
    private String status = "";
    private String hzfinish = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_request_details);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        setHeadRightBackgraud(R.drawable.icon_returned);
        //步骤一：初始化图片选择器
        initImagePicker();
        initView();
        initData();

        getHeadRightTextView().setText("");
        getHeadRightImageView().setVisibility(View.VISIBLE);
        getHeadRightImageView().setImageResource(R.drawable.icon_menu);
        getHeadRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testPopupWindowType1(popuoStatus);
            }
        });

        isAlive = true;
    }


    private void initView() {
        mDialogUtil = new DialogUtil(this,mHand,"");
        mStateLayout.setRefreshListener(this);
    }

    private void initData() {
        setHeadTitle("会诊详情");
        setHeadleftBackgraud(R.drawable.icon_returned);

        Intent intent = getIntent();
        isPay = intent.getBooleanExtra("isPay",false);
        consultationAppointmentID = intent.getStringExtra("consultationAppointmentID");
        isSystemLaunch = intent.getStringExtra("isSystemLaunch");
        String isSystemKeFu = UserCache.getIsSystemKeFu();
        if (!TextUtils.isEmpty(isSystemKeFu)) {
            if (isSystemKeFu.equals("Y")) {
                isSystem = "1";
            } else if (isSystemKeFu.equals("N")) {
                isSystem = "0";
            }
        }

        if (detailsInfo.length() > 40){
            simpleDetailsInfo = detailsInfo.substring(0,40);
            detailsInfoTv.setText(simpleDetailsInfo);
        }
        initAdapter();
        initConsultationMemberAdapter();
        getConsultationMdtGroupMembers(consultationAppointmentID);
    }


    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Builds a new adapter around imagepathlist itself, so any change to that list shows up the
     * next time this runs. refreshUI calls this again after refilling the list.
     */
    public void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        consultationPictureAdapter = new ConsultationPictureAdapter (imagepathlist);
        mRecyclerView.setAdapter(consultationPictureAdapter);
        consultationPictureAdapter.setmOnViewClickLitener(new ConsultationPictureAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                imagePreview(position);
            }
        });
    }

    /**
     * Copies every image path into ImageItem objects so the preview screen can page through all of
     * them, starting at position i. Request code 101 is used for the result.
     */
    public void imagePreview(int i) {
        ArrayList<ImageItem> imageItemList = new ArrayList<>();
        for (int j = 0; j < imagepathlist.size(); j++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagepathlist.get(j);
            imageItemList.add(imageItem);
        }

        LogUtil.e("Test", "imageitemList.SIZE()==" + imageItemList.size());
        Intent intentPreview = new Intent(mContext, ImagePreviewActivity.class);
        intentPreview.putExtra("extra_image_items", imageItemList);
        intentPreview.putExtra("selected_image_position", i);

        intentPreview.putExtra("extra_from_items", true);
        startActivityForResult(intentPreview, 101);
    }

    private void cancleOrder() {
        String appUserToken = UserCache.getAppUserToken();

        BaseAllRequest baseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "cancleOrderRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                       ToastUtil.showToast("取消订单成功");
                      finish();
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Loads the consultation details and renders them through refreshUI(Consultation). Return code
     * "10000" means success. For "30001" with the message "token失效", the login cache is cleared
     * and the state layout shows its empty view. Any other code still calls checkData with a non-empty
     * list, so the content view replaces the loading view, and the server message is shown as a
     * toast.
     */
    public void getOrderDetails(String appointmentID) {
        String appUserToken = UserCache.getAppUserToken();

        BaseAllRequest baseAllRequest = new BaseAllRequest<ConsultationRequestDetails>() {
            @Override
            public void onRequest(ConsultationRequestDetails consultationRequestDetails) {
                LogUtil.d(TAG, "consultationRequestDetails.toString()==" + consultationRequestDetails.toString());
                try {
                    String returncode = consultationRequestDetails.getReturncode();
                    String msg = consultationRequestDetails.getMsg();
                    if (returncode.equals("10000")) {
                        Consultation data = consultationRequestDetails.getData();
                        refreshUI(data);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        mStateLayout.checkData(null);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add("1");
                        mStateLayout.checkData(list);
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //网络未连接
        if (!NetUtil.isNetworkEnable(mContext)) {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
            return;
        }
        mStateLayout.showLoadingView();
        baseAllRequest.startBaseAllRequest(RequestManage.getConsultationRequestDetails(appUserToken, appointmentID,isSystemLaunch));
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {

    }

    /**
     * Turns server fields into screen state. Every field the popup menu and the click handlers
     * read later (isSystem, iscanyu, status, isfaqi, mdtgroupID, isCanLaunchConsultation,
     * popuoStatus) is assigned here. Those actions therefore see the last loaded details, or their
     * initial values if nothing has loaded yet.
     */
    private void refreshUI(Consultation data) {
        final String hzbutton = data.getHzbutton();
        String orderID = data.getId();
         consultationTheme = data.getTopic();
        String name = data.getName();
        String sex = data.getSex();
        String age = data.getAge();
        String member = data.getMember();
        String zhengzhuang = data.getZhengzhuang();
        String huizhentime = data.getHuizhentime();
        String diagnose = data.getDiagnose();
        String starttime = data.getStarttime();
        String membercount = data.getMembercount();
        String canyucount = data.getCanyucount();
        // The server value replaces the value derived from UserCache in initData, and it alone
        // decides whether checkAllTv is shown.
        isSystem = data.getIssystem();
        if (isSystem.equals("1")) {
            checkAllTv.setVisibility(View.VISIBLE);
        }else if (isSystem.equals("0")) {
            checkAllTv.setVisibility(View.GONE);
        }
        hzfinish = data.getHzfinish();
        iscanyu = data.getIscanyu();
        status = data.getStatus();
        String images = data.getImages();
        isfaqi = data.getIsfaqi();
        shareUrl = data.getShareurl();
        String faqiname = data.getFaqiname();
        String canyuname = data.getCanyuname();
        mdtgroupID = data.getMdtgroupid();
        isCanLaunchConsultation = data.getJinru();

        String customerInformationTvStr = name + "," + sex + "," + age;
        customerInformationTv.setText(customerInformationTvStr);

        if (!TextUtils.isEmpty(faqiname)) {
            participantsStr.setText(faqiname + "  | ");
        }
        themeTv.setText(consultationTheme);

        customerInformationTv.setText(customerInformationTvStr);

        detailsInfoTv.setText(zhengzhuang);

        String doctorMsgTvStr = "参与人员：" + canyuname + "等" + canyucount + "人";
        doctorMsgTv.setText(doctorMsgTvStr);

        // The string always contains "等" because it is added just above, so this branch always
        // runs. split[0] is the text before the first "等", including the prefix.
        if (doctorMsgTvStr.contains("等")) {
            String[] split = doctorMsgTvStr.split("等");
            String pre = split[0];
            String end = split[1];
            ColorStateList color = ColorStateList.valueOf(0x5ec5de);
            SpannableStringBuilder style = new SpannableStringBuilder(doctorMsgTvStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
            // The span starts at 5 because the prefix "参与人员：" is 5 characters long. The names
            // appear in #666666, and from the first "等" to the end the text is #333333. For
            // example, with "参与人员：张三等3人", "张三" is grey and "等3人" is dark.
            style.setSpan(foregroundColorSpan1, 5, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(foregroundColorSpan2, pre.length(),doctorMsgTvStr.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorMsgTv.setText(style);
        }

        String countMsgTvStr = canyucount +"/"+ membercount + "人确定参加";
        countMsgTv.setText(countMsgTvStr);
        SpannableStringBuilder style = new SpannableStringBuilder(countMsgTvStr);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#4BCCBC"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The fixed offsets cover the first three characters. With "2/5人确定参加", "2" is shown in
        // #4BCCBC and "/5" in #333333.
        style.setSpan(foregroundColorSpan1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 1,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countMsgTv.setText(style);

        //时间处理
        if (TextUtils.isEmpty(huizhentime)) {
            timeTv.setText("需要沟通协调");
        } else {
            String time = DateUtil.getmd(huizhentime) + " " + DateUtil.getWeekDayStr(huizhentime) + " " + DateUtil.getHm(huizhentime);
            timeTv.setText(time);
        }
        //参与人员_处理
        if (!TextUtils.isEmpty(starttime)) {
            String canyuryTimeSrt = DateUtil.getmd(starttime) + "  " + DateUtil.getHm(starttime);
            participantsTv.setText(canyuryTimeSrt);
        }


        // Status "1", "4" and "5" are handled together, and iscanyu then picks the layout. Status
        // "2" means cancelled and "3" means completed. Each branch also sets popuoStatus, which
        // selects the entries in the header menu (see getPopupWindowContentView).
        if (!TextUtils.isEmpty(status)) {
            // A non-short-circuit | is used here, but all three equals calls are side-effect free,
            // so the result is the same as with ||.
            if (status.equals("1")|status.equals("4")|status.equals("5")) {
                if (iscanyu.equals("0")) {
                    popuoStatus = "4";
                    bottomLayout.setVisibility(View.GONE);
                    opinionLayout.setVisibility(View.GONE);
                    consultationStatusTv.setText("不参加");
                    consultationStatusTv.setVisibility(View.VISIBLE);
                    mdtChatLayout.setVisibility(View.GONE);
                } else if (iscanyu.equals("1")) {
                    //待编辑意见
                    popuoStatus = "2";
                    bottomLayout.setVisibility(View.GONE);
                    opinionLayout.setVisibility(View.GONE);
                    consultationStatusTv.setVisibility(View.GONE);
                }else if (iscanyu.equals("2")) {
                    //待回复
                    popuoStatus = "1";
                    opinionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    // For the awaiting-reply state, the opinion button is shown only when jinru is
                    // "1". An empty or any other value hides it, overriding the VISIBLE set two
                    // lines above.
                    if (!TextUtils.isEmpty(isCanLaunchConsultation)) {
                        if (isCanLaunchConsultation.equals("1")) {
                            opinionLayout.setVisibility(View.VISIBLE);
                        } else {
                            opinionLayout.setVisibility(View.GONE);
                        }
                    } else {
                        opinionLayout.setVisibility(View.GONE);
                    }
                    consultationStatusTv.setVisibility(View.GONE);
                } else if (iscanyu.equals("D")) {
                    //待确认参加
                    opinionLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    popuoStatus = "3";
                    consultationStatusTv.setVisibility(View.GONE);
                }
                lineview.setVisibility(View.GONE);

            } else if (status.equals("2")) {
                //取消
                consultationStatusTv.setVisibility(View.VISIBLE);
                consultationStatusTv.setText("已取消");
                consultationOpinionTv.setVisibility(View.GONE);
                lineview.setVisibility(View.GONE);

                opinionLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                mdtChatLayout.setVisibility(View.GONE);

                popuoStatus = "5";
            } else if (status.equals("3")) {
                //完成
                consultationOpinionTv.setVisibility(View.VISIBLE);
                lineview.setVisibility(View.VISIBLE);
                consultationStatusTv.setVisibility(View.VISIBLE);
                consultationStatusTv.setText("已完成");

                opinionLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                popuoStatus = "3";

                // On a completed consultation, the opinion area and group chat entry are shown
                // only when isfaqi is not "0".
                if (isfaqi.equals("0")){
                    opinionLayout.setVisibility(View.GONE);
                }else {
                    opinionLayout.setVisibility(View.VISIBLE);
                    mdtChatLayout.setVisibility(View.VISIBLE);
                }
                if (iscanyu.equals("0")){
                    consultationOpinionTv.setVisibility(View.GONE);
                }
            }
        }

        detailsInfoTv.setText(zhengzhuang);
        // The list is cleared before refilling so that repeated loads (each onResume and each join
        // or cancel) do not append duplicate images.
        imagepathlist.clear();
        if (!TextUtils.isEmpty(images)) {
            // A comma takes precedence. A string containing both separators is split only on
            // commas, so its semicolons stay inside the individual paths. A string with neither
            // separator is treated as one path.
            if (images.contains(",") | images.contains(";")) {
                if (images.contains(",")) {
                    String[] imageArr = images.split(",");
                    for (int i = 0; i < imageArr.length; i++) {
                        imagepathlist.add(imageArr[i]);
                    }
                } else if (images.contains(";")) {
                    String[] imageArr = images.split(";");
                    for (int i = 0; i < imageArr.length; i++) {
                        imagepathlist.add(imageArr[i]);
                    }
                }
            } else {
                imagepathlist.add(images);
            }
        }

        LogUtil.i(TAG, "blimages()==" + images);
        LogUtil.i(TAG, "imagepathlist.SIZE()==" + imagepathlist.size());

        List<String> list = new ArrayList<>();
        list.add("1");
        // A non-empty list makes the state layout switch to its content view after the loading
        // view.
        mStateLayout.checkData(list);
        initAdapter();

        // When hzbutton is "0", the chat entry is hidden and the local group conversation is
        // removed. This happens only when a group id is known.
        if (!TextUtils.isEmpty(hzbutton)) {
            if (hzbutton.equals("0")) {
                mdtChatLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mdtgroupID)) {
                    removeIM(mdtgroupID);
                }
            } else if (hzbutton.equals("1")) {
                mdtChatLayout.setVisibility(View.VISIBLE);
            }
        }

        // Applied last so that "not participating" always hides the chat entry, whatever status or
        // hzbutton set before.
        if (iscanyu.equals("0")) {
            mdtChatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;

        MobclickAgent.onPageStart(getClass().getSimpleName());          //统计页面
        MobclickAgent.onResume(this);          //统计时长

        getOrderDetails(consultationAppointmentID);
        getGroupUserList(consultationAppointmentID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.confirmBtn, R.id.cancleBtn, R.id.opinionBtn, R.id.consultation_opinion_tv,R.id.checkAllTv
    ,R.id.mdtChatLayout,R.id.countMsgTv,R.id.doctorMsgTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                showJoinDialog();
                break;
            case R.id.cancleBtn:
                showSweetDialog("确定不参加会诊？","cancleJoinConsultation");
                break;
            case R.id.opinionBtn:
                toSubmitConsultationOpinion();
                break;
            case R.id.consultation_opinion_tv:
                toGetConsultationOpinion();
                break;
            case R.id.checkAllTv:
                //检查档案
                Intent intent = new Intent(mContext, MedicalRecordDetailsH5Activity.class);
                intent.putExtra("shareTitle","用户健康档案详情");
                intent.putExtra("mdtgroupID",mdtgroupID);
                intent.putExtra("isCanLaunchConsultation", isCanLaunchConsultation);
                intent.putExtra("consultationTheme", consultationTheme);
                intent.putExtra("consultationAppointmentID", consultationAppointmentID);
                intent.putExtra("isfaqi", isfaqi);
                intent.putExtra("loadUrl", shareUrl);
                intent.putExtra("status", status);
                intent.putExtra("description","用户健康档案详情");
                mContext.startActivity(intent);
                break;
            case R.id.mdtChatLayout:
                // Group chat opens only when jinru is "1" and both the group id and the topic are
                // non-empty. If jinru is "1" but one of those is missing, the click does nothing
                // and shows no toast.
                if (!TextUtils.isEmpty(isCanLaunchConsultation) && isCanLaunchConsultation.equals("1")) {
                    if (!TextUtils.isEmpty(mdtgroupID)&&!TextUtils.isEmpty(consultationTheme)) {
                        LogUtil.i(TAG,"mdtgroupID=="+mdtgroupID + "consultationAppointmentID==" + consultationAppointmentID + "groupUserID==" + groupUserID);
                        // Only the initiator records the mapping from group id to consultation id
                        // in UserCache.
                        if (isfaqi.equals("1")){
                            UserCache.setMdtGroupIDConsultationID(mdtgroupID,consultationAppointmentID);
                        }
                        // The third argument packs topic, consultation id and groupUserID, joined
                        // with "&&". groupUserID is filled asynchronously by getGroupUserList and
                        // stays "" until that request succeeds.
                        RongIM.getInstance().startGroupChat(mContext, mdtgroupID,consultationTheme+"&&"+consultationAppointmentID+"&&"+groupUserID);
                    }
                } else {
                    ToastUtil.showToast("暂时还不能进入群聊会议哦");
                }
                break;
            case R.id.doctorMsgTv:
            case R.id.countMsgTv:
                toConsultationInvitationStatus();
                break;
        }
    }

    public void toSubmitConsultationOpinion() {
        Intent intent = new Intent();
        intent.setClass(mContext, SubmitConsultationOpinionActivity.class);
        intent.putExtra("consultationAppointmentID", consultationAppointmentID);
        intent.putExtra("INTENT_TYPE", 0);
        intent.putExtra("hzfinish", hzfinish);
        startActivity(intent);
    }

    public void showJoinDialog() {
                new SweetAlertDialog(mContext, 1)
                .setTitleText("参加会诊")
                .setContentText("")
                .setCancelText(mContext.getResources().getString(R.string.cancel))
                .setConfirmText(mContext.getResources().getString(R.string.confirm))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isJoinConsultation(consultationAppointmentID,"1","");
                    }
                }).show();
    }

    /**
     * The type string decides what the confirm button does. "cancleJoinConsultation" declines
     * participation and "cancleConsultation" cancels the whole consultation. Any other type only
     * dismisses the dialog. The text entered in the dialog is passed along as the remark.
     */
    public void showSweetDialog(String title, final String type) {
        final EditDialog dialog = new EditDialog(mContext,false);
        dialog.setShowHint(true);
        dialog.setTitleText(title);
        dialog.setContentText("");
        dialog.setConfirmText("是")
                .setCancelText("否")
                .setCancelClickListener(new EditDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(EditDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new EditDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(EditDialog sDialog) {
                        sDialog.dismiss();
                        LogUtil.d("BodyRecordActivity", "dialog.getEditContent();==" + sDialog.getEditContent());
                        String editContent = sDialog.getEditContent();
                        if (type.equals("cancleJoinConsultation")) {
                            isJoinConsultation(consultationAppointmentID,"0",editContent);
                        } else if (type.equals("cancleConsultation")) {
                            cancleConsultationRequest(consultationAppointmentID,editContent);
                        }
                    }
                }).show();
    }

    /**
     * Builds the header menu for the given popuoStatus: "1" awaiting reply, "2" joined and not
     * finished, "3" completed or awaiting confirmation, "4" declined and not finished, "5"
     * cancelled. The customer-service entry is visible in every state.
     */
    private View getPopupWindowContentView(final String type) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_content_layout_2, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.addTv:
                        //选择会诊专家
                        toChoiceDoctor();
                        break;
                    case R.id.cancleTv:
                        // 取消会议
                        showSweetDialog("取消会诊后，接收人不再接收到会诊信息","cancleConsultation");
                        break;
                    case R.id.changeTv:
                        //修改会诊内容
                        toUpdateConsultation();
                        break;
                    case R.id.serviceTv:
                        //联系客服
                        int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(ConsultationRequestDetailsActivity.this, permissions, 10012);
                        } else {
                            AppUtils.showSweetDialog(mContext);
                        }
                        break;
                    case R.id.modifyTv:
                        //参不参加，只有会诊发起人没有此功能
                        if (type.equals("2")) {
                            showSweetDialog("确定不参加会诊？","cancleJoinConsultation");
                        } else if (type.equals("4")) {
                            showJoinDialog();
                        }
                        break;
                }
                // The popup is dismissed after every entry, including the permission request path.
                if (mPopupWindow!=null) {
                    mPopupWindow.dismiss();
                }
            }
        };
        TextView addTv = (TextView) contentView.findViewById(R.id.addTv);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.cancleTv);
        TextView changeTv = (TextView) contentView.findViewById(R.id.changeTv);
        TextView serviceTv = (TextView) contentView.findViewById(R.id.serviceTv);
        TextView modifyTv = (TextView) contentView.findViewById(R.id.modifyTv);

        View line1 = contentView.findViewById(R.id.line1);
        View line2 = contentView.findViewById(R.id.line2);
        View line3 = contentView.findViewById(R.id.line3);
        View line4 = contentView.findViewById(R.id.line4);

        addTv.setOnClickListener(clickListener);
        cancleTv.setOnClickListener(clickListener);
        changeTv.setOnClickListener(clickListener);
        serviceTv.setOnClickListener(clickListener);
        modifyTv.setOnClickListener(clickListener);

        // Type "1" sets modifyTv back to VISIBLE, so the initiator check is repeated at the end of
        // that branch. For types "2" and "4", modifyTv is shown even for the initiator.
        if (isfaqi.equals("1")){
            modifyTv.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        }
        if (type.equals("1")) {
            //  type   1    待回复
            addTv.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            changeTv.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            cancleTv.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            modifyTv.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            serviceTv.setVisibility(View.VISIBLE);
            // Statuses "4" and "5" reduce the awaiting-reply menu to the customer-service entry
            // only.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("4") | status.equals("5")) {
                    addTv.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    changeTv.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    cancleTv.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    modifyTv.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                }
            }
            if (isfaqi.equals("1")){
                modifyTv.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
            }
        } else if (type.equals("2")) {
            //   type   2    未完成 已参加
            addTv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            changeTv.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            modifyTv.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            serviceTv.setVisibility(View.VISIBLE);
            modifyTv.setText("改为不参加");
            modifyTv.setVisibility(View.VISIBLE);
        } else if (type.equals("3")) {
            //   type   3    已完成或待确认参加，只显示客服
            addTv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            changeTv.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            modifyTv.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            serviceTv.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            //   type   4    未完成 不参加
            addTv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            changeTv.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            modifyTv.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            serviceTv.setVisibility(View.VISIBLE);
            modifyTv.setText("改为参加");
            modifyTv.setVisibility(View.VISIBLE);
        }else if (type.equals("5")){
            //   type   5    已取消，只显示客服
            addTv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            changeTv.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            modifyTv.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            serviceTv.setVisibility(View.VISIBLE);

        }
        return contentView;
    }

    /**
     * measure(0,0) is needed to get a measured width before the popup has been laid out. xOff
     * centres the popup under the menu icon and is then shifted 100 px left and 40 px down.
     */
    private void testPopupWindowType1(String type) {
        // 处理popWindow 显示内容
        View contentView = getPopupWindowContentView(type);
        mPopupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        contentView.measure(0,0);
        int xOff = (getHeadRightImageView().getWidth()/2)- (contentView.getMeasuredWidth()/2);
        // 设置好参数之后再show
        mPopupWindow.showAsDropDown(getHeadRightImageView(),xOff-100,40);
    }

    /**
     * isCanyu is "1" to join or "0" to decline. isCanyueo carries the dialog remark. On success,
     * the details are reloaded so the layout and menu switch to the new state. Other return codes
     * are ignored.
     */
    public void isJoinConsultation(String appointmentID,final String isCanyu,String isCanyueo) {
        BaseAllRequest baseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        //参与会诊不参与会诊
                        if (isCanyu.equals("0")) {
                            LogUtil.i(TAG, "不参加会诊成功");
                        } else if (isCanyu.equals("1")) {
                            LogUtil.i(TAG, "参与会诊成功");
                        }
                        //更新UI
                        getOrderDetails(consultationAppointmentID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baseAllRequest.startBaseAllRequest(RequestManage.isJoinConsultation(UserCache.getAppUserToken(), appointmentID,isCanyu,isCanyueo));
    }

    /**
     * mdtId is the consultation appointment id. The cancel remark is received but not included in
     * the request. On success, the details are reloaded and the status "2" layout is shown.
     */
    public void cancleConsultationRequest(String mdtId,String cancleRemark) {
        BaseAllRequest baseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("取消会诊");
                        getOrderDetails(consultationAppointmentID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baseAllRequest.startBaseAllRequest(RequestManage.cancleConsultationRequest(UserCache.getAppUserToken(), mdtId));
    }

    /**
     * 获取群成员列表
     * @param orderID
     */
    public void getConsultationMdtGroupMembers(String orderID) {
        BaseAllRequest baseAllRequest = new BaseAllRequest<GroupMemberList>() {
            @Override
            public void onRequest(GroupMemberList consultationMemberList) {
                LogUtil.d(TAG, "consultationMemberList.toString()==" + consultationMemberList.toString());
                try {
                    String returncode = consultationMemberList.getReturncode();
                    String msg = consultationMemberList.getMsg();
                    if (returncode.equals("10000")) {
                        final List<ConsultationMember> groupMembers = consultationMemberList.getData().getPeoples();
                        if (groupMembers != null&&groupMembers.size()>0) {
                            LogUtil.i(TAG, "setAdapter====");
                            //保存到数据库中
                             new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DoctorUserIInfoDaoUtils doctorUserInfoDaoUtils = new DoctorUserIInfoDaoUtils(mContext);
                                    for (ConsultationMember consultationMember : groupMembers) {
                                        String id = consultationMember.getId();
                                        String name = consultationMember.getName();
                                        String facepath = consultationMember.getFacepath();
                                        DoctorUserInfo userInfo = new DoctorUserInfo();
                                        userInfo.setId(id);
                                        userInfo.setName(name);
                                        userInfo.setFacepath(facepath);
                                        boolean isA = doctorUserInfoDaoUtils.insertDoctorUserInfo(userInfo);
                                        LogUtil.i(TAG, "是否添加成功="+isA+"  doctorUserInfo==" + userInfo.toString());
                                    }
                                }
                            }).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baseAllRequest.startBaseAllRequest(RequestManage.getConsultationMdtGroupMembers(UserCache.getAppUserToken(), orderID));
    }

    public void initConsultationMemberAdapter() {
    }

    public void toChoiceDoctor() {
        Intent intent = new Intent(mContext,UpdateLaunchConsultationInvitationActivity.class);
        intent.putExtra("INTENT_TYPE",5);
        intent.putExtra("ismsg","1");
        intent.putExtra("consultationID",consultationAppointmentID);
        startActivity(intent);
    }

    public void toUpdateConsultation() {
        Intent intent = new Intent(mContext,UpdateConsultationActivity.class);
        intent.putExtra("INTENT_TYPE",5);
        intent.putExtra("consultationID",consultationAppointmentID);
        startActivity(intent);
    }

    public void toConsultationInvitationStatus() {
        Intent intent = new Intent(mContext,ConsultationInvitationStatusActivity.class);
        intent.putExtra("consultationAppointmentID",consultationAppointmentID);
        intent.putExtra("isfaqi",isfaqi);
        startActivity(intent);
    }

    public void toGetConsultationOpinion() {
        Intent intent = new Intent();
        intent.setClass(mContext,ConsultationOpinionActivity.class);
        intent.putExtra("consultationAppointmentID",consultationAppointmentID);
        intent.putExtra("INTENT_TYPE",0);
        startActivity(intent);
    }

    //单条会话删除
    public void  removeIM(String mdtgroupID) {
        //"targetId"传入对方的ID
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mdtgroupID, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private String groupUserID = "";
    /**
     * Nothing is sent when no token is stored, so groupUserID then keeps its previous value.
     */
    public void getGroupUserList(String id) {
        String userToken = UserCache.getAppUserToken();
        BaseAllRequest baseAllRequest = new BaseAllRequest<ConsultationMemberList>() {
            @Override
            public void onRequest(ConsultationMemberList consultationMemberList) {
                LogUtil.d(TAG, "consultationMemberList.toString()==" + consultationMemberList.toString());
                try {
                    String returncode = consultationMemberList.getReturncode();
                    String msg = consultationMemberList.getMsg();
                    if (returncode.equals("10000")) {
                        List<ConsultationMember> myyaoqings = consultationMemberList.getData().getMyyaoqings();

                        refreshUI(myyaoqings);
                    } else if (returncode.equals("30001")) {

                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (!TextUtils.isEmpty(userToken)) {
            // "2" is passed as the list type to the member-status request.
            baseAllRequest.startBaseAllRequest(RequestManage.getConsultationMemberStatusList(userToken, "2", id));
        }
    }

    /**
     * If several members have utype "1", the last one in the list wins. An empty or null list
     * leaves groupUserID unchanged.
     */
    private void refreshUI(List<ConsultationMember> myyaoqings) {
        if (myyaoqings != null && myyaoqings.size()>0) {
            for (int i =0;i<myyaoqings.size();i++) {
                ConsultationMember consultationMember = myyaoqings.get(i);
                String utype = consultationMember.getUtype();
                if (!TextUtils.isEmpty(utype)) {
                    if (utype.equals("1")) {
                        groupUserID = consultationMember.getId();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.d(TAG,"onRequestPermissionsResult()===requestCode==" + requestCode);
        // Only the call-permission request started from the menu is handled here. A denial shows a
        // toast, and a grant opens the same dialog as the already-granted path.
        if (requestCode == 10012) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToast("权限被禁止");
            } else {
                AppUtils.showSweetDialog(mContext);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
