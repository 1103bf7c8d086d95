/*
 * Collects a doctor's basic details (name, sex, email, title, hospital and department) as step one
 * of three, checks them, and passes them on to AuthenticationActivity2. The title, hospital and
 * department come back from picker screens through onActivityResult, keyed by request codes 3, 102
 * and 103. Hospital and department names can also arrive without an id through EventBus UserEvent
 * codes 1001 and 1002. Sex is picked in a DialogUtil list, and the choice is posted back to mHand
 * as a SET_SEX message.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.server.event.UserEvent;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.doctor.utils.DialogUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.phoneEdit)
    EditTextWithCompound phoneEdit;
    @BindView(R.id.mailBoxEdit)
    EditTextWithCompound mailBoxEdit;
    @BindView(R.id.order_step)
    StepsViewHorizontal2 orderStep;
    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.departmentTv)
    TextView departmentTv;
    @BindView(R.id.jobTv)
    TextView jobTv;
    private String dsex = "";
    private String demail ="";
    private String dname ="";
    /**
     * Id of the chosen title; only the request 3 result sets it, and getData will not continue
     * while it is empty.
     */
    private String pid ="";
    /**
     * These two hold a hospital or department name to send only when no id was picked for it;
     * otherwise getData sends them empty.
     */
    private String custom_hospitalname = "";
    private String custom_departmentname = "";

    private String jobname="";
    /**
     * Read from the launching intent in initData and forwarded unchanged to the next step.
     */
    String authToken = "";


    private String TAG = AboutActivity.class.getSimpleName();

    private DialogUtil mDialogUtil;

    public static final int SET_SEX = 102;


    /**
     * Created on the activity's thread, so dialog choices are applied on the UI thread; arg1 is an
     * index into sexList, so arg1 = 1 selects the second entry.
     */
    private Handler mHand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SET_SEX){
                int position = msg.arg1;
                dsex = sexList.get(position);
                sexTv.setText(dsex);
            }
        }
    };

    /**
     * Copied into sexList in initView; the order must match the list the dialog shows, because the
     * handler indexes by position.
     */
    private String[] sexArray = new String[]{"男", "女"};
    private List<String> sexList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        AppContext.getInstance().pushActivity(this);
        mContext = this;

        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        setRightTitle("下一步");

        initView();

        // Registered before any event can be handled and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initData();

        // Passing false gives a one-button notice whose confirm button only dismisses it.
        showSweetDialog(mContext,false,"你填写的信息仅用于激活明康账号，明康将为您严格保密，激活成功之后，可正常全部功能");

    }


    /**
     * The ids come only from picker results, but the names can also be set by UserEvent, which
     * leaves the id empty.
     */
    private String hospitalID = "";
    private String hospitalName = "";
    private String departmentName = "";
    private String departmentID = "";

    /**
     * Code 1001 sets only the hospital name and 1002 only the department name; other codes are
     * ignored. A name set this way with no id passes getData's checks and is sent as a custom
     * name.
     */
    @Subscribe
    public void onEventMainThread(UserEvent event) {
        LogUtil.i(TAG, TAG + "event==" + event.toString());
        String message = event.getMessage();
        int stateCode = event.getStateCode();
        if (stateCode == 1001) {
            // 医院名称
            hospitalName = message;
            hospitalTv.setText(hospitalName);
        } else if (stateCode == 1002) {
            // 科室名称
            departmentName = message;
            departmentTv.setText(departmentName);
        }
    }


    private void initView() {
        for (int i = 0; i < sexArray.length; i++) {
            sexList.add(sexArray[i]);
        }
        // The handler is passed in so the sex dialog can report its choice through SET_SEX
        // messages.
        mDialogUtil = new DialogUtil(this, mHand, "");

        // Marks the first of three steps with the given step labels.
        orderStep.setProgress(1,3,null,new String[]{"基本信息","资质认证","笔迹认证"});
        nameEdit.setRightful(null);
        phoneEdit.setRightful(null);
        mailBoxEdit.setRightful(null);
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right header text ("下一步") validates the form and moves on.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    private void initData() {
        // This is null if the extra is missing, and it is forwarded as is.
        authToken = getIntent().getStringExtra("authToken");

        setHeadTitle(getString(R.string.authentication));
        setHeadleftBackgraud(R.drawable.icon_returned);


    }


    @OnClick({R.id.jobTv, R.id.sexLayout, R.id.hospitalTv, R.id.departmentTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jobTv:
                // The type doubles as the request code, so 3 is handled by case 3 in
                // onActivityResult.
                toSearch(3);
                break;
            case R.id.sexLayout:
                // The current text is passed so the dialog can show the existing choice as
                // selected.
                final String sex = sexTv.getText().toString();
                mDialogUtil.setSelectStr(sex);
                mDialogUtil.setDataList(sexList);
                mDialogUtil.setListType(SET_SEX);
                mDialogUtil.showChoiceCityDialog();
                break;
            case R.id.hospitalTv:
                goToChoiceHospital();
                break;
            case R.id.departmentTv:
                goToDepartment();
                break;
        }


    }

    public void toSearch(int type) {
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        startActivityForResult(intent, type);
    }

    /**
     * 跳转到选择医院页面
     */
    public void goToChoiceHospital() {
        Intent hosp = new Intent(mContext, ChoiceHospitalActivity.class);
        hosp.putExtra("intentType", 1);
        // Request code 102 is matched in onActivityResult; it shares its value with SET_SEX, but
        // that constant travels only through the handler.
        startActivityForResult(hosp, 102);
    }

    /**
     * 跳转到选择科室页面
     */
    public void goToDepartment() {
        Intent department = new Intent(mContext, ChoiceDepartmentActivity.class);
        // This is empty when no hospital id has been picked, for example when the hospital came
        // from a UserEvent.
        department.putExtra("hospitalID", hospitalID);
        department.putExtra("intentType", 1);
        startActivityForResult(department, 103);
    }

    /**
     * 校验填写内容并进入下一步认证
     */
    public void getData() {

        dname = nameEdit.getText().toString().trim();
        demail = mailBoxEdit.getText().toString().trim();
        dsex = sexTv.getText().toString();
        // The non-short-circuit | evaluates all four checks, and any empty value blocks. The phone
        // field is not read here.
        if(TextUtils.isEmpty(dname) | TextUtils.isEmpty(demail) | TextUtils.isEmpty(dsex) | TextUtils.isEmpty(pid)){
            ToastUtil.showToast("还有内容没有填写");
            return;
        }
        // A hospital counts as chosen if it has either an id or a name; the department check below
        // follows the same rule.
        if((TextUtils.isEmpty(hospitalID)) && TextUtils.isEmpty(hospitalName)){
            ToastUtil.showToast("请选择所在医院");
            return;
        }
        if((TextUtils.isEmpty(departmentID)) && TextUtils.isEmpty(departmentName)){
            ToastUtil.showToast("请选择所在科室");
            return;
        }
        // The email format is checked last, so a missing field or a missing hospital is reported
        // first.
        if(!StringUtil.isEmail(demail)){
            ToastUtil.showToast("请输入正确格式的邮箱账号");
            return;
        }

        Intent intent = new Intent(mContext, AuthenticationActivity2.class);
        intent.putExtra("dname",dname);
        intent.putExtra("dsex",dsex);
        intent.putExtra("demail",demail);
        intent.putExtra("hid", hospitalID);
        intent.putExtra("did", departmentID);
        intent.putExtra("pid", pid);

        // Example: a hospital picked with id "12" sends hid "12" and an empty hospitalname, while
        // one known only by name from an event sends an empty hid and that name.
        if(!TextUtils.isEmpty(hospitalID)){
            custom_hospitalname = "";
        } else {
            custom_hospitalname = hospitalName;
        }

        if(!TextUtils.isEmpty(departmentID)){
            custom_departmentname = "";
        } else {
            custom_departmentname = departmentName;
        }
        intent.putExtra("authToken", authToken);
        intent.putExtra("hospitalname", custom_hospitalname);
        intent.putExtra("departmentname", custom_departmentname);

        // Started without expecting a result, so this activity stays on the back stack.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);

        // Cancelled pickers and results without data leave all fields unchanged.
        if (resultCode == RESULT_OK && data != null) {

            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            LogUtil.d(TAG, "name==" + name + "    id==" + id);
            switch (requestCode) {
                case 103:
                    departmentID = id;
                    departmentName = name;
                    departmentTv.setText(departmentName);
                    break;
                case 102:
                    // 选择医院返回
                    if (!hospitalID.equals(id)) { // 如果id不相等，走科室选择界面
                        hospitalID = id;
                        hospitalName = name;
                        hospitalTv.setText(hospitalName);
                        departmentID = "";
                        departmentName = "";
                        departmentTv.setText(departmentName);
                        goToDepartment();
                    }
                    break;
                case 3:
                    // 选择职称返回
                    pid = id;
                    jobname = name;
                    jobTv.setText(jobname);
                    break;
            }
        }

    }

    // 处理返回键
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking in the analytics agent is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }



    /**
     * With isCancel true the dialog shows a back button and a confirm button, otherwise only
     * "知道了"; both listeners just dismiss the dialog.
     */
    public void showSweetDialog(Context mContext,boolean isCancel,String dialogInfo){

        SweetAlertDialog dialog = new SweetAlertDialog(mContext,isCancel);
        dialog.setTitleText(dialogInfo);
        dialog.setContentText("");
        if(isCancel){
            dialog.setCancelText("返回");
            dialog.setConfirmText(mContext.getResources().getString(R.string.confirm));
        }else {
            dialog.setConfirmText("知道了");
        }
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops UserEvent delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
