/*
 * Lets the user type a custom hospital or department name, saves it to the server and hands the
 * saved id and name back to the calling screen. The intentType extra picks the mode: 1 saves a
 * hospital under cityID and 2 saves a department under hospitalID. That mode sets the title and
 * hint in initData, and later chooses both the request and the result Intent. The header's confirm
 * button calls saveHospitalOrDepartment, which checks the input and sends the request. On return
 * code "10000" it finishes with the new id and name.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.HospitalQueryCriteriaInfo;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.OnDelayClickListener;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class CustomEditActivity extends BaseActivity {
    private String TAG = CustomEditActivity.class.getSimpleName();
    private String headTitle = "";
    private String editHint = "";
    /**
     * cityID is used only in mode 1 and hospitalID only in mode 2; either is null when its extra
     * is absent.
     */
    private String cityID = "";
    private String hospitalID = "";

    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;

    private int intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_edit);
        // Binding must come before initView, which uses nameEdit straight away.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        // The right header view is hidden here and shown again in initView as the confirm button.
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        nameEdit.setRightful(null);

        setHeadleftBackgraud(R.drawable.icon_returned);
        setHeadRightVisibility(View.VISIBLE);
        getHeadRightTextView().setText(R.string.confirm);
        getHeadRightTextView().setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View view) {
                saveHospitalOrDepartment();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Any value other than 1 or 2 leaves the title and hint empty, and a save then sends
        // nothing.
        intentType = intent.getIntExtra("intentType", -1);
        cityID = intent.getStringExtra("cityID");
        hospitalID = intent.getStringExtra("hospitalID");
        switch (intentType) {
            case 1:
                headTitle = "填写医院";
                editHint = "请输入您的就诊的医院名称";
                break;
            case 2:
                headTitle = "填写科室";
                editHint = "请输入您的就诊的科室名称";
                break;
            default:
                break;
        }
        setHeadTitle(headTitle);
        nameEdit.setHint(editHint);
    }

    /**
     * 保存医院  or 保存科室
     */
    public void saveHospitalOrDepartment() {
        // The text is sent as typed; only an empty string is rejected, so input made only of
        // spaces still goes through.
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写内容");
            return;
        }
        // The callback handles the server reply; any exception in it, such as from a null return
        // code, is caught and only printed.
        BaseAllRequest<HospitalQueryCriteriaInfo> request = new BaseAllRequest<HospitalQueryCriteriaInfo>() {
            @Override
            public void onRequest(HospitalQueryCriteriaInfo hospitalQueryCriteriaInfo) {
                LogUtil.d(TAG, "hospitalQueryCriteriaInfo receive:" + hospitalQueryCriteriaInfo.toString());
                try {
                    String returncode = hospitalQueryCriteriaInfo.getReturncode();
                    String msg = hospitalQueryCriteriaInfo.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // Only "10000" counts as success; any other code shows the server message and
                    // keeps the screen open.
                    if (returncode.equals("10000")) {
                        HospitalsQueryCriteria objData = hospitalQueryCriteriaInfo.getData();
                        String id = objData.getId();
                        String name = objData.getName();
                        Intent intent = new Intent();
                        // The component on the result Intent follows the mode; the caller reads
                        // the id and name extras.
                        if (intentType == 1) {
                            intent.setClass(mContext, ChoiceHospitalActivity.class);
                        } else if (intentType == 2) {
                            intent.setClass(mContext, ChoiceDepartmentActivity.class);
                        }
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        // -1 is Activity.RESULT_OK, which tells the caller to read the extras.
                        setResult(-1, intent);
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The stored user token goes with every save request.
        String appUserToken = UserCache.getAppUserToken();
        // The mode picks the endpoint: city plus name for a hospital, hospital plus name for a
        // department.
        if (intentType == 1) {
            request.startBaseAllRequest(RequestManage.saveCustomCityHosipital(appUserToken, cityID, name));
        } else if (intentType == 2) {
            request.startBaseAllRequest(RequestManage.saveCustomHosipitalDepartment(appUserToken, hospitalID, name));
        }
    }
}
