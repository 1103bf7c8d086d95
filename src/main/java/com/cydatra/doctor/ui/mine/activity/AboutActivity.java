/*
 * Shows the app's About screen, with a version label, a privacy-policy link and a service-terms
 * link. Tapping the version label enough times opens a dialog that picks one of three server types
 * and stores the choice in AppCache. The label is rebuilt from the app name, the version name and
 * that stored type, both on creation and after each confirmed choice. The two links open
 * CommonH5Activity with a page address and a title.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.cache.AppLogCache;
import com.cydatra.medicallib.utils.ToastUtil;

public class AboutActivity extends BaseActivity {

    private String TAG = AboutActivity.class.getSimpleName();


    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.agreement_layout)
    LinearLayout agreementLayout;
    @BindView(R.id.copyright_tv)
    TextView copyrightTv;
    @BindView(R.id.activity_about)
    RelativeLayout activityAbout;
    @BindView(R.id.privacy_tv)
    TextView privacyTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;

    /**
     * Counts taps on the version label. Only confirming a choice in the server dialog resets it,
     * so it keeps growing while the dialog is cancelled.
     */
    private int num = 0;
    //构建alert对象
    private AlertDialog.Builder builder;
    /**
     * Index of the checked item in the server dialog, from 0 to 2. It is read when the positive
     * button is pressed.
     */
    private int choice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        aboutVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                // A release build needs more than 60 taps, so the dialog first opens on the 61st
                // tap. Other builds need more than 10, the 11th tap. Until a choice is confirmed,
                // every later tap opens another dialog.
                if (DoctorConfig.RELEASE) {
                    if (num > 60) {
                        showSingSelect();
                    }
                } else {
                    if (num > 10) {
                        showSingSelect();
                    }
                }

            }
        });
    }

    private void initData() {
        setHeadTitle(R.string.about_us);
        setHeadleftBackgraud(R.drawable.icon_returned);
        initVersion();

    }


    /**
     * Opens the privacy-policy page in CommonH5Activity, passing a fixed address, a title and an
     * INTENT_TYPE of 2 as extras.
     */
    public void toPrivacy() {
        Intent intent = new Intent();
        intent.setClass(mContext, CommonH5Activity.class);
        intent.putExtra("loadUrl", "https://api.clinicportal.example/h5/private_policy.html");
        intent.putExtra("shareTitle", "隱私政策");
        intent.putExtra("INTENT_TYPE", 2);
        startActivity(intent);

    }

    /**
     * Works the same way as toPrivacy, but for the service-terms page and its title.
     */
    public void toService() {
        Intent intent = new Intent();
        intent.setClass(mContext, CommonH5Activity.class);
        intent.putExtra("loadUrl", "https://api.clinicportal.example/agreement.html");
        intent.putExtra("shareTitle", "服务条款");
        intent.putExtra("INTENT_TYPE", 2);
        startActivity(intent);
    }

    /**
     * 选择app版本
     */
    private void showSingSelect() {
        // The position of each entry is what gets stored: index 0, 1 or 2 becomes the string "0",
        // "1" or "2", and initVersion turns that back into a label.
        final String[] items = {"开发", "测试", "正式"};
        // Reset so the value matches item 0, which the dialog checks by default. A user who
        // confirms without touching the list stores "0".
        choice = 0;
        builder = new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("选择App服务器")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choice = i;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sets the log type to "1" and saves the index as text. For
                        // example, picking the second entry stores "1", and the label then shows
                        // the test prefix.
                        AppLogCache.setLogType("1");
                        AppCache.setVersionType(choice + "");
                        ToastUtil.showToast("你选择了" + items[choice]);
                        // Refresh the label right away, and restart the tap count so the next
                        // dialog needs the full number of taps again.
                        initVersion();
                        num = 0;

                    }
                });
        builder.create().show();
    }


    @OnClick({R.id.privacy_tv, R.id.service_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_tv:
                toPrivacy();
                break;
            case R.id.service_tv:
                toService();
                break;
        }
    }


    public void initVersion() {
        // Set the plain name-plus-version text first. It is kept whenever the stored type is not
        // one of "0", "1" or "2", and in that case the colour is left as it was.
        aboutVersion.setText(mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
        String versionn = AppCache.getVersionTypee();
        // A stored type from the dialog takes priority over the build flag. "0" and "1" add a
        // prefix and share the same colour, while "2" uses the plain text and a second colour.
        if (versionn != null && !TextUtils.isEmpty(versionn)) {
            if (versionn.equals("0")) {
                aboutVersion.setText("开发版" + mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                aboutVersion.setTextColor(Color.parseColor("#FF00FF"));
            } else if (versionn.equals("1")) {
                aboutVersion.setText("测试版" + mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                aboutVersion.setTextColor(Color.parseColor("#FF00FF"));
            } else if (versionn.equals("2")) {
                aboutVersion.setText(mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                aboutVersion.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // With no stored type, a release build shows the plain label. Other builds pick a
            // prefix from a check on a fixed address string.
            if (!DoctorConfig.RELEASE) {

                // The checks run in order and the first match wins. A string that contains "api2"
                // also contains "api", so it gets the first label.
                if ("https://api.medserver.example/app-server-api-1.0/api/server/services".contains("api2")) {
                    aboutVersion.setText("开发版" + mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                    aboutVersion.setTextColor(Color.parseColor("#FF00FF"));
                } else if ("https://api.medserver.example/app-server-api-1.0/api/server/services".contains("api")) {
                    aboutVersion.setText("测试版" + mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                    aboutVersion.setTextColor(Color.parseColor("#FF00FF"));
                }

            } else {
                aboutVersion.setText(mContext.getString(R.string.app_name) + "V" + AppUtils.getAppVersionName(mContext));
                aboutVersion.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
