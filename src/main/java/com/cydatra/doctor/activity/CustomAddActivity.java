/*
 * Lets the user type a hospital or department name and hands it back to the screen that started
 * this one. initData reads the INTENT_TYPE extra to pick the header title and, for types 1 and 2,
 * the input hint. On confirm, onViewClicked stores the trimmed text in hospitalname for type 1 or
 * departmentname for type 2. It then puts both names on a result intent and finishes with
 * RESULT_OK, so the name that was not entered always travels as an empty string.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class CustomAddActivity extends BaseActivity {

@BindView(R.id.contentEdit)
EditTextWithCompound contentEdit;
@BindView(R.id.confirmBtn)
TextView confirmBtn;

private String TAG=CustomAddActivity.class.getSimpleName();
/**
 * Stays 0 only until initData runs; after that it holds the extra, or -1 when the caller did not
 * send one.
 */
private int intentType = 0;
private String departmentname="";
private String hospitalname="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_add);
        ButterKnife.bind(this);
        mContext=this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();

    }

    private void initView() {

        // Lets a long name wrap over several lines instead of being forced onto one.
        contentEdit.setSingleLine(false);

    }

    private void initData() {

        // Any value outside 1 to 5, including the -1 default, matches no case and leaves the
        // header title empty.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        String itemDetail = "";
        switch (intentType) {
            case 1:
                itemDetail="添加医院";
                contentEdit.setHint("请输入您所在的医院名称");
                break;
            case 2:
                itemDetail = "添加科室";
                contentEdit.setHint("请输入您所在的科室名称");
                break;
            case 3:
                itemDetail = "职称";
                break;
            case 4:
                itemDetail = "医生";
                break;
            case 5:
                itemDetail = "团队";
                break;
        }
        setHeadTitle(itemDetail);
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());       //统计页面
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());          // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @OnClick(R.id.confirmBtn)
    public void onViewClicked() {
        String content = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {

// For types 3 to 5 neither field changes, so the result carries two empty names even though the
// typed text was not blank.
if(intentType==1){
    hospitalname=content;
}else if (intentType==2){
    departmentname=content;
}

            // setResult only returns this intent to the caller; the SearchDoctorActivity class
            // named here is not started.
            Intent intent = new Intent(mContext, SearchDoctorActivity.class);

            intent.putExtra("departmentname",departmentname);
            intent.putExtra("hospitalname",hospitalname);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast("不能为空");

        }
    }
}
