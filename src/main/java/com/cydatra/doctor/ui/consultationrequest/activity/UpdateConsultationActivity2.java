/*
 * Lets the user change an existing consultation's time and the yes/no choice in choiceGroup, then
 * submits the change. On creation it reads the consultation id, patient fields, theme and record
 * images from the launching Intent. It then requests the order details to prefill the time and the
 * radio choice, and shows the first stored user's name. Each onResume re-queries the participating
 * doctors, so the doctor summary reflects edits made in the doctor-selection screen. The submit
 * button needs at least one doctor and a non-empty time. It then sends the Intent values with the
 * edited time and choice, and finishes with RESULT_OK when the server returns a non-empty id.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.Consultation;
import com.cydatra.doctor.model.ConsultationInfo;
import com.cydatra.doctor.model.ConsultationInfoDetails;
import com.cydatra.doctor.model.ConsultationRequestDetails;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.model.SearchConsultationDoctorList;
import com.cydatra.doctor.model.User;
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

public class UpdateConsultationActivity2 extends BaseActivity {
        
    public UpdateConsultationActivity2() {
    
    }
    
    private String TAG = UpdateConsultationActivity2.class.getSimpleName();
    /**
     * 选择的图片列表
     */
    public List<String> imagePaths = new ArrayList<>();
    
    /**
     * Progress dialog created in initView, shown when the update is submitted and dismissed at the
     * start of the update response handler.
     */
    private DialogFragmentProgresss mDialogFragmentProgresss;
    
    /**
     * Values from the launching Intent are sent back unchanged in the update request.
     * getStringExtra returns null for a missing extra, and that null replaces these empty
     * defaults.
     */
    private String consultation_theme = "";
    
    String patientname = "";
    String patientsex = "";
    String patientage = "";
    String description = "";
    private String medicalRecordImages = "";
    
    private CustomDatePicker customDatePicker2;
    /**
     * Time to submit in the picker's display form. initDatePicker seeds it with the current time
     * and picker results replace it; at submit it is re-read from timeTv.
     */
    String consultation_time = "";
    
    String imagepath = "";
    
    String type = "";
    
    private String taskID = "";
    private String taskNo = "";
    private String consultationID = "";
    /**
     * Participant count from the latest member query. It stays 0 until refreshUI receives a
     * non-empty list, and while it is 0 the submit button only shows a prompt.
     */
    private int doctorCount = 0;
    /**
     * Value sent for the radio choice: "1" for y_rtn and "0" for n_rtn. If neither is checked it
     * keeps its previous value, which is empty on the first submit.
     */
    private String isjinru = "";
    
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_consultation2);
        // Binding must come before initView, initData and initDatePicker, because all three use
        // the bound views.
        ButterKnife.bind(this);
        mContext=this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        
        AppContext.getInstance().pushActivity(this);
        initView();
        initData();
        initDatePicker();
    }

    private void initView() {
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        
        // Restyles both buttons when the checked one changes: the checked button gets the checked
        // shape and white text, the other the unchecked shape and accent text. A listener attached
        // after inflation does not see the initial state, so the same styling is applied once
        // below to whichever button is already checked. If none is checked, both branches are
        // skipped.
        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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
        /**
         * 设置默认值
         */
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
        setHeadTitle("修改会诊");
        setHeadleftBackgraud(R.drawable.icon_returned);
        Intent intent = getIntent();
        
        // consultationID keys the details query, the member query, the doctor-selection screen and
        // the update, so all four use whatever this extra holds.
        consultationID = intent.getStringExtra("consultationID");
        patientname = intent.getStringExtra("patientname");
        patientage = intent.getStringExtra("patientage");
        patientsex = intent.getStringExtra("patientsex");
        description = intent.getStringExtra("description");
        
        medicalRecordImages = intent.getStringExtra("medicalRecordImages");
        consultation_theme = intent.getStringExtra("consultation_theme");
        
        LogUtil.i(TAG, "consultationID=="+consultationID+"   consultation_theme=="+consultation_theme+"  patientname=="+patientname+"   patientage=="+patientage+"  patientsex=="+patientsex+"  description=="+description+"  medicalRecordImages=="+medicalRecordImages);
        // Requests the stored consultation so refreshUI(Consultation) can prefill timeTv and the
        // radio choice.
        getOrderDetails(consultationID);
        
        //查询当前登录用户的信息
        UserDaoUtils mUserDaoUtils = new UserDaoUtils(mContext);
        // Only the first stored user row is shown. A null or empty result leaves memberTv as it
        // was laid out.
        List<User> users = mUserDaoUtils.queryAllUser();
        if (users != null && users.size() > 0) {
            String name = users.get(0).getName();
            memberTv.setText(name);
        }
        
    }

    //接收Activity返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result. Doctor changes are picked up by the member query in onResume
        // instead.
        LogUtil.d(TAG, "requestCode=="+requestCode + "    resultCode=="+resultCode);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng page start and resume calls here pair with the page end and pause calls in
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Refetches the participants on every resume, including the first and each return from the
        // doctor-selection screen, so doctorCount and doctorCountTv follow any edits made there.
        getInviteConsultationDoctorList(consultationID);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    
    public void getData() {
    }
    
    @OnClick({R.id.timeTv, R.id.doctorCountTv, R.id.memberTv, R.id.remindTimeTv, R.id.bottomBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                // Opens the picker at the time currently shown, which may be the stored time with
                // its seconds trimmed.
                customDatePicker2.show(timeTv.getText().toString());
                break;
            case R.id.doctorCountTv: //选择医生
                toChoiceDoctor();
                break;
            case R.id.memberTv: //成员
                // The member and reminder-time rows are display-only on this screen; tapping them
                // shows a notice and nothing else.
                ToastUtil.showToast("当前不支持修改");
                break;
            case R.id.remindTimeTv: //提醒时间
                ToastUtil.showToast("当前不支持修改");
                break;
            case R.id.bottomBtn:
                // Submitting needs a positive doctorCount, then a non-empty consultation_time; the
                // first failed check shows a toast and the request is not sent.
                if (doctorCount > 0) {
                    if (TextUtils.isEmpty(consultation_time)) {
                        ToastUtil.showToast("请选择会诊时间");
                        return;
                    }
                    //修改会诊
                    updateConsultationByCustomerService();
                } else {
                    ToastUtil.showToast("请先选择参与会诊的医生");
                }
                break;
        }
    }

    /**
     * 跳转到选择医生界面
     */
    public void toChoiceDoctor() {
        // Opens doctor selection with type 5, ismsg "0" and this consultation. It is started
        // without asking for a result, so its outcome reaches this screen only through the
        // onResume member query.
        Intent intent = new Intent(mContext, UpdateLaunchConsultationInvitationActivity.class);
        intent.putExtra("INTENT_TYPE", 5);
        intent.putExtra("ismsg", "0");
        
        intent.putExtra("consultationID", consultationID);
        startActivity(intent);
    }
    
    private void initDatePicker() {
        //默认显示系统当前的时间
        String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        LogUtil.i(TAG, "NOW===" + NOW);
        // Mode 2 of DateFormatUtil converts the current time for display. This becomes the default
        // until the picker handler or the details response replaces timeTv.
        consultation_time = DateFormatUtil.StringFormatData(NOW, 2);
        timeTv.setText(consultation_time);
        // The picker's upper bound is the current time moved seven years ahead. The first four
        // characters are parsed as the year and increased by 7, then substring(4, 16) appends
        // month, day, hour and minute without seconds. For example, year Y becomes Y+7 followed by
        // the same "-MM-dd HH:mm".
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                consultation_time = time;
                timeTv.setText(consultation_time);
            }
        }, "2018-05-01 00:00", (Integer.parseInt(NOW.substring(0, 4)) + 7) + NOW.substring(4, 16));
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);
    }
    
    /**
     * 查询参与会诊的医生信息
     */
    public void getInviteConsultationDoctorList(String consultation_id) {
        // Response handling: 10000 refreshes the doctor summary. 30001 with the message "token失效"
        // clears the stored token, login flag, login type and phone number without leaving the
        // screen, and any other 30001 message is ignored. All other codes are shown as a toast,
        // and any exception thrown while handling is printed and swallowed.
        BaseAllRequest<SearchConsultationDoctorList> searchConsultationDoctorListBaseAllRequest = new BaseAllRequest<SearchConsultationDoctorList>() {
            
            @Override
            public void onRequest(SearchConsultationDoctorList searchConsultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList.toString()=="+searchConsultationDoctorList.toString());
                try {
                    String returncode = searchConsultationDoctorList.getReturncode();
                    String msg = searchConsultationDoctorList.getMsg();
                    
                    if (returncode.equals("10000")) {
                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails searchConsultationDoctorListDetails = searchConsultationDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()=="+searchConsultationDoctorListDetails.toString());
                        refreshUI(searchConsultationDoctorListDetails);
                    } else {
                        if (returncode.equals("30001")) {
                            if (msg.equals("token失效")) {
                                UserCache.setAppUserToken("");
                                LoginCache.setLoginCache(false);
                                UserCache.setAppLoginType("");
                                UserCache.setAppPhoneNumber("");
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String userTokenString = UserCache.getAppUserToken();
        // Without a network the request is skipped and only a toast is shown, so doctorCount keeps
        // its previous value.
        if (NetUtil.isNetworkEnable(mContext)) {
            searchConsultationDoctorListBaseAllRequest.startBaseAllRequest(RequestManage.getMdtMembers(userTokenString,consultation_id));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    /**
     * Sums up the participants as the first doctor's name plus the total; for example, three
     * doctors whose first is "A" give "A等3人". A null or empty list changes nothing, so doctorCount
     * and the label keep their earlier values.
     */
    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails searchConsultationDoctorListDetails) {
        List<SearchConsultationDoctor> mList = new ArrayList<>();
        mList = searchConsultationDoctorListDetails.getPeoples();
        if (mList != null) {
            if (mList.size() > 0) {
                doctorCount = mList.size();
                String name = mList.get(0).getDname() + "等" + mList.size() + "人";
                doctorCountTv.setText(name);
            }
        }
    }

    /**
     *  查询单个会诊订单详情（详情/修改时的回显）
     *  consultation_id  会诊任务ID
     */
    public void getOrderDetails(String consultation_id) {
        String userTokenString = UserCache.getAppUserToken();
        // Uses the same response codes as the member query: 10000 prefills the form, 30001
        // "token失效" clears the login cache, and other codes are shown as a toast.
        BaseAllRequest<ConsultationRequestDetails> consultationRequestDetailsData = new BaseAllRequest<ConsultationRequestDetails>() {
        
            @Override
            public void onRequest(ConsultationRequestDetails consultationRequestDetails) {
                LogUtil.d(TAG, "consultationRequestDetails.toString()=="+consultationRequestDetails.toString());
                try {
                    String returncode = consultationRequestDetails.getReturncode();
                    String msg = consultationRequestDetails.getMsg();
                    if (returncode.equals("10000")) {
                        Consultation consultation = consultationRequestDetails.getData();
                        refreshUI(consultation);
                    } else {
                        if (returncode.equals("30001")) {
                            if (msg.equals("token失效")) {
                                UserCache.setAppUserToken("");
                                LoginCache.setLoginCache(false);
                                UserCache.setAppLoginType("");
                                UserCache.setAppPhoneNumber("");
                            }
                        } else {
                            List<String> mList = new ArrayList<>();
                            mList.add("1");
                            ToastUtil.showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network nothing is prefilled, and timeTv keeps the current-time default.
        if (NetUtil.isNetworkEnable(mContext)) {
            consultationRequestDetailsData.startBaseAllRequest(RequestManage.getConsultationRequestDetails(userTokenString, consultation_id, ""));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    
    }

    /**
     *  查询单个会诊订单详情的回显
     */

    private void refreshUI(Consultation consultation) {
        // Of all these getters, only the time and entry results are used. The other values are read
        // and then discarded.
        consultation.getId();
        consultation.getTopic();
        consultation.getName();
        consultation.getSex();
        consultation.getAge();
        consultation.getMember();
        consultation.getZhengzhuang();
        // Seconds are trimmed only when the string is longer than 18 characters and ends in "00".
        // A 19-character "…HH:mm:00" loses ":00" by cutting at the last colon, which gives the
        // 16-character form the picker shows; non-zero seconds are kept.
        String huizhentime = consultation.getHuizhentime();
        
        //去掉末尾的秒
        if (huizhentime.length() > 18) {
                    if (huizhentime.endsWith("00")) {
                        huizhentime = huizhentime.substring(0, huizhentime.lastIndexOf(":"));
                    }
                }
        timeTv.setText(huizhentime);
        consultation.getDiagnose();
        consultation.getStarttime();
        consultation.getMembercount();
        consultation.getCanyucount();
        consultation.getIscanyu();
        consultation.getStatus();
        consultation.getIsfaqi();
        consultation.getFaqiname();
        consultation.getCanyuname();
        consultation.getMdtgroupid();
        // n_rtn is checked when the stored flag is "0". Otherwise it is unchecked, which does not
        // check y_rtn, so the group can end with neither button checked. The change listener
        // restyles the buttons either way.
        nRtn.setChecked("0".equals(consultation.getJinru()));
    }
    
    
    /**
     * 修改会诊
     */
    public void updateConsultationByCustomerService() {
        // The progress dialog is dismissed before the code is inspected. On 10000 the returned id
        // is stored; if it is non-empty, RESULT_OK is set and the screen finishes, while an empty
        // id leaves the screen open with no message. Other codes are handled as in the queries.
        BaseAllRequest<ConsultationInfo> consultationInfoData = new BaseAllRequest<ConsultationInfo>() {
        
            @Override
            public void onRequest(ConsultationInfo consultationInfo) {
                LogUtil.d(TAG, "consultationInfo receive:" + consultationInfo.toString());
                try {
                    if (mDialogFragmentProgresss != null) {
                        mDialogFragmentProgresss.dismiss();
                    }
                
                    String returncode = consultationInfo.getReturncode();
                    String msg = consultationInfo.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ConsultationInfoDetails data = consultationInfo.getData();
                        consultationID = data.getId();
                        if (!TextUtils.isEmpty(consultationID)) {
                            //返回结果并关闭当前界面
                            Intent intent = new Intent(mContext, UpdateConsultationActivity.class);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        if (returncode.equals("30001")) {
                            if (msg.equals("token失效")) {
                                UserCache.setAppUserToken("");
                                LoginCache.setLoginCache(false);
                                UserCache.setAppLoginType("");
                                UserCache.setAppPhoneNumber("");
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //显示提交对话框
        mDialogFragmentProgresss.show(getFragmentManager(), null);
    
        // The time sent is the text shown in timeTv, not the picker field, so a prefilled stored
        // time is sent even if the picker was never opened. A 16-character "yyyy-MM-dd HH:mm"
        // value gets ":00" appended to restore seconds.
        consultation_time = timeTv.getText().toString().trim();
        if (consultation_time.length() == 16) {
            consultation_time = consultation_time + ":00";
        }
        
        
        if (choiceGroup.getCheckedRadioButtonId() == R.id.y_rtn) {
            isjinru = "1";
        } else if (choiceGroup.getCheckedRadioButtonId() == R.id.n_rtn) {
            isjinru = "0";
        }
        // Sends the Intent values unchanged together with the edited time and choice, using the
        // current token.
        consultationInfoData.startBaseAllRequest(RequestManage.updateConsultationA(UserCache.getAppUserToken(), consultationID, consultation_theme, patientname, patientsex, patientage, description, medicalRecordImages, consultation_time, isjinru));
    }
}
