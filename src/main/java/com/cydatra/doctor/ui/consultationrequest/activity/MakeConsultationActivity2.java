/*
 * Lets a doctor schedule a consultation. The consultationID comes in the Intent, and each onResume
 * fetches that consultation's participant list, showing the first doctor's name and a head count.
 * A date picker fills in the time and a yes/no radio group sets a flag. The bottom button needs at
 * least one loaded doctor and a non-empty time, then submits token, consultationID, time and flag.
 * The response code decides whether the screen returns RESULT_OK, clears the login cache, shows a
 * toast, or broadcasts a refresh event and pops all activities.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.activity.LaunchConsultationInvitationActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.ConsultationInfo;
import com.cydatra.doctor.model.ConsultationInfoDetails;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.model.SearchConsultationDoctorList;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.server.event.ConsultationEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.DateFormatUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.datiepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MakeConsultationActivity2 extends BaseActivity {

    private String TAG = MakeConsultationActivity2.class.getSimpleName();

    @BindView(R.id.centerIv)
    ImageView centerIv;
    @BindView(R.id.doctorCountTv)
    TextView doctorCountTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.choiceTimeLayout)
    LinearLayout choiceTimeLayout;
    @BindView(R.id.memberTv)
    TextView memberTv;
    @BindView(R.id.choiceMemberLayout)
    LinearLayout choiceMemberLayout;
    @BindView(R.id.remindTimeTv)
    TextView remindTimeTv;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    @BindView(R.id.y_rtn)
    RadioButton yRtn;
    @BindView(R.id.n_rtn)
    RadioButton nRtn;
    @BindView(R.id.choice_group)
    RadioGroup choiceGroup;

    private DialogFragmentProgresss mDialogFragmentProgresss;
    public List<String> imagePaths = new ArrayList<>();
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();
    /**
     * Each picture list here is only initialised, and maxImgCount only set, in this class; no
     * method shown reads them.
     */
    private ArrayList<ImageItem> selImageList;
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Filled with the current time by initDatePicker, replaced by the picker callback, and re-read
     * from timeTv at submit time, so timeTv's text is what is finally sent.
     */
    String consultation_time = "";
    private CustomDatePicker customDatePicker2;
    String imagepath = "";
    String type = "";
    private String taskID = "";
    private String taskNo = "";
    private String consultationID = "";
    /**
     * Set only by refreshUI when the server returns a non-empty list, so it keeps its last
     * positive value if a later list comes back empty; the bottom button refuses to submit while
     * it is 0.
     */
    private int doctorCount = 0 ;    //参与会诊的医生人数
    /**
     * Sent as the last request parameter: "1" when y_rtn is checked, "0" when n_rtn is checked,
     * otherwise whatever it held before (initially empty).
     */
    private String isjinru = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_consultation2);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        AppContext.getInstance().pushActivity(this);
        // ButterKnife.bind must run first because all three init methods write to bound views;
        // initDatePicker also overwrites consultation_time and timeTv with the current time.
        initView();
        initData();
        initDatePicker();
    }

    private void initView() {
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // Keeps the two radio buttons styled as a toggle: the checked one gets white text on the
        // checked shape, the other teal text on the unchecked shape.
        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.n_rtn) {
                    nRtn.setBackgroundResource(R.drawable.item_sex_checked_shape);
                    nRtn.setTextColor(Color.parseColor("#ffffffff"));

                    yRtn.setTextColor(Color.parseColor("#ff4bccbc"));
                    yRtn.setBackgroundResource(R.drawable.item_sex_unchecked_shape);

                } else if (checkedId == R.id.y_rtn) {

                    yRtn.setTextColor(Color.parseColor("#ffffffff"));
                    nRtn.setTextColor(Color.parseColor("#ff4bccbc"));

                    yRtn.setBackgroundResource(R.drawable.item_sex_checked_shape);
                    nRtn.setBackgroundResource(R.drawable.item_sex_unchecked_shape);
                }
            }
        });
        // The listener only fires on later changes, so the same styling is applied once here for
        // whichever button the layout starts checked.
        if (choiceGroup.getCheckedRadioButtonId() == R.id.n_rtn) {
            nRtn.setBackgroundResource(R.drawable.item_sex_checked_shape);
            nRtn.setTextColor(Color.parseColor("#ffffffff"));

            yRtn.setTextColor(Color.parseColor("#ff4bccbc"));
            yRtn.setBackgroundResource(R.drawable.item_sex_unchecked_shape);

        } else if (choiceGroup.getCheckedRadioButtonId() == R.id.y_rtn) {

            yRtn.setTextColor(Color.parseColor("#ffffffff"));
            nRtn.setTextColor(Color.parseColor("#ff4bccbc"));

            yRtn.setBackgroundResource(R.drawable.item_sex_checked_shape);
            nRtn.setBackgroundResource(R.drawable.item_sex_unchecked_shape);
        }
    }

    private void initData() {
        setHeadTitle(R.string.launch_consultation);
        setHeadleftBackgraud(R.drawable.icon_returned);
        // Not checked for null or empty; the value is passed as-is to both server requests and to
        // the invitation screen.
        consultationID = getIntent().getStringExtra("consultationID");
        LogUtil.i(TAG,"consultationID=="+consultationID);
        // Shows the first stored user's name as the member; with no stored users the member text
        // keeps its layout value.
        List<User> users = new UserDaoUtils(mContext).queryAllUser();
        if(users!=null&&users.size()>0) {
            String uname = users.get(0).getName();
            memberTv.setText(uname);
        }
    }

    public void getData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
        // Reloading on every resume is what updates the doctor count after the user comes back
        // from the invitation screen opened by toChoiceDoctor.
        getInviteConsultationDoctorList(consultationID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.doctorCountTv, R.id.timeTv, R.id.memberTv, R.id.remindTimeTv, R.id.bottomBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.doctorCountTv:
                toChoiceDoctor();
                break;
            case R.id.timeTv:
                // The current text is handed to the picker as its initial selection.
                customDatePicker2.show(timeTv.getText().toString());
                break;
            case R.id.memberTv:
                ToastUtil.showToast("当前不支持修改");
                break;
            case R.id.remindTimeTv:
                ToastUtil.showToast("当前不支持修改");
                break;
            case R.id.bottomBtn:
                // The doctor count is checked before the time, so with no doctors loaded the user
                // sees the doctor toast even when a time is set.
                if (doctorCount>0) {
                    if(TextUtils.isEmpty(consultation_time)){
                        ToastUtil.showToast("请选择会诊时间");
                        return;
                    }
                    createConsultationByCustomerService();
                }else{
                    ToastUtil.showToast("请先选择参与会诊的医生");
                }
                break;
        }
    }

    public void toChoiceDoctor() {
        Intent intent = new Intent(mContext, LaunchConsultationInvitationActivity.class);
        // Passes type 5 and this screen's consultationID; the result comes back through onResume's
        // reload, not onActivityResult.
        intent.putExtra("INTENT_TYPE", 5);
        intent.putExtra("consultationID",consultationID);
        startActivity(intent);
    }

    private void initDatePicker() {
        // The pattern puts both a space and dashes in the string, so the branch below runs and the
        // default time becomes StringFormatData's result for format 2.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        LogUtil.i(TAG,"NOW==="+now);
        if(now.contains(" ")&&now.contains("-")){
            String time = DateFormatUtil.StringFormatData(now,2);
            LogUtil.i(TAG,"time=="+time);
            consultation_time = time;
            timeTv.setText(consultation_time);
        }

        // The selectable range runs from a fixed start to the same month, day, hour and minute
        // seven years ahead: the year is parsed from chars 0–4 and increased by 7, then chars 4–16
        // ("-MM-dd HH:mm") are appended, dropping the seconds.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                consultation_time = time;
                LogUtil.i(TAG,"consultation_time=="+consultation_time);
                timeTv.setText(consultation_time);
            }
        }, "2018-05-01 00:00", (Integer.parseInt(now.substring(0, 4)) + 7) + now.substring(4, 16)); // 日期格式："yyyy-MM-dd HH:mm"
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 方案申请（生成会诊数据）的接口
     */
    public void createConsultationByCustomerService() {
        BaseAllRequest<ConsultationInfo> mBaseAllRequest = new BaseAllRequest<ConsultationInfo>() {
            @Override
            public void onRequest(ConsultationInfo consultationInfo) {
                LogUtil.d(TAG, "consultationInfo receive:" + consultationInfo.toString());
                try {
                    // The progress dialog shown before the request is dismissed first, so it
                    // closes whatever code comes back.
                    mDialogFragmentProgresss.dismiss();
                    String code = consultationInfo.getReturncode();
                    final String msg = consultationInfo.getMsg();
                    // A null returncode or msg makes one of the equals calls throw; the catch
                    // below only prints the stack trace, leaving this screen open.
                    LogUtil.d(TAG,"returncode.equals(10000)=="+code.equals("10000"));
                    if (code.equals("10000")) {
                        ConsultationInfoDetails consultationInfoDetails = consultationInfo.getData();
                        // On success the returned id replaces consultationID; the activity sets
                        // RESULT_OK and finishes only when that id is non-empty, otherwise it
                        // stays open with the dialog gone.
                        consultationID = consultationInfoDetails.getId();   //方案生成成功，返回会诊ID
                        if(!TextUtils.isEmpty(consultationID)){
                            LogUtil.d(TAG,"consultationID=="+consultationID);
                            LogUtil.d(TAG,"popAllActivity consultationID=="+consultationID);
                            Intent intent = new Intent(mContext, MakeConsultationActivity.class);
                            MakeConsultationActivity2.this.setResult(Activity.RESULT_OK,intent);
                            MakeConsultationActivity2.this.finish();
                            LogUtil.d(TAG,"finish= consultationID="+consultationID);
                        }

                    } else if (code.equals("30001")) {
                        // Only this exact message clears the stored token, login flag, login type
                        // and phone number; other 30001 messages leave everything unchanged.
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else if(code.equals("7001")){
                        ToastUtil.showToast(msg);

                    }else {
                        // Every other code shows the message, posts a ConsultationEvent with state
                        // 1021 so subscribers refresh, then pops all activities tracked by
                        // AppContext and finishes this one.
                        ToastUtil.showToast(msg);
                        ConsultationEvent consultationEvent = new ConsultationEvent();
                        consultationEvent.setMessage("刷新数据");
                        consultationEvent.setStateCode(1021);
                        EventBus.getDefault().post(consultationEvent);

                        AppContext.getInstance().popAllActivity();
                        MakeConsultationActivity2.this.finish();
                    }

                    LogUtil.d(TAG, "returncode=" + code + ",msg=" + msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Shown before sending; only the response callback dismisses it.
        mDialogFragmentProgresss.show(getFragmentManager(), null);
        consultation_time = timeTv.getText().toString().trim();
        LogUtil.i(TAG,"consultation_time.LENGTH()="+consultation_time.length());
        // A 16-character value is "yyyy-MM-dd HH:mm", so ":00" is appended to give the
        // 19-character "yyyy-MM-dd HH:mm:ss"; values of any other length are sent unchanged.
        if(consultation_time.length()==16){
            consultation_time =consultation_time+":00";
        }
        if (choiceGroup.getCheckedRadioButtonId() == R.id.y_rtn) {
            isjinru = "1" ;
        } else if (choiceGroup.getCheckedRadioButtonId() == R.id.n_rtn) {
            isjinru = "0";
        }
        // Unlike the member-list request, this one is sent without a network check.
        mBaseAllRequest.startBaseAllRequest(RequestManage.createConsultationByCustomerServiceSecond(UserCache.getAppUserToken(), consultationID,
                consultation_time, isjinru));
    }


    /**
     * 获取会诊人员列表
     */
    public void getInviteConsultationDoctorList(final String consultationID) {

        // Handles the participant list response; only code 10000 updates the screen.
        BaseAllRequest<SearchConsultationDoctorList> mBaseAllRequest = new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList searchConsultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList.toString()==" + searchConsultationDoctorList.toString());
                try {
                    String code = searchConsultationDoctorList.getReturncode();
                    String msg = searchConsultationDoctorList.getMsg();
                    if (code.equals("10000")) {

                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails consultationDoctorListDetails = searchConsultationDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + consultationDoctorListDetails.toString());
                        refreshUI(consultationDoctorListDetails);

                    } else if (code.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String token = UserCache.getAppUserToken();
        String consultationId = consultationID;
        // Without a network no request is made: the toast is shown, and the count and text keep
        // their previous values.
        if (NetUtil.isNetworkEnable(mContext)) {
            mBaseAllRequest.startBaseAllRequest(RequestManage.getMdtMembers(token, consultationId));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails details) {

        // The empty list is replaced at once by getPeoples(); a null or empty result leaves
        // doctorCount and doctorCountTv unchanged.
        List<SearchConsultationDoctor> consultationDoctors = new ArrayList<>();
        consultationDoctors = details.getPeoples();
        if (consultationDoctors != null && consultationDoctors.size() > 0) {
            doctorCount = consultationDoctors.size();
            // Example: three doctors, the first named A, gives "A等3人".
            doctorCountTv.setText(consultationDoctors.get(0).getDname() + "等" + consultationDoctors.size() + "人");
        }
    }
}
