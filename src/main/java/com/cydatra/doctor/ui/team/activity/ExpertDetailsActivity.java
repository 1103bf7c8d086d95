/*
 * Shows one doctor's profile. It reads a doctor id and an entry type from the launching Intent,
 * fetches the doctor's details from one of two endpoints chosen by that type, and fills the
 * header, counters, introduction and outpatient time from the reply. The chat button goes through
 * a login check and then an authentication status check, and only an approved status opens a
 * private chat. The app bar's collapse offset drives the toolbar's fade and background. The share
 * label passes on the name, introduction, image and link kept from the last successful fetch.
 */
package com.cydatra.doctor.ui.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseTabActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.ui.team.model.DoctorDetails;
import com.cydatra.doctor.ui.team.model.TeamMember;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.AuthDialogFragment;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog listener so that the authentication prompt shown to unauthenticated users
 * calls back into this activity.
 */
public class ExpertDetailsActivity extends BaseTabActivity implements AuthDialogFragment.OnAutnClickViewListener{


    @BindView(R.id.leftIv)
    ImageView leftIv;
    @BindView(R.id.imageview)
    SimpleDraweeView imageview;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.jobRankTv)
    TextView jobRankTv;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.teamIntroduceTv)
    TextView teamIntroduceTv;
    @BindView(R.id.favorable_numberTv)
    TextView favorableNumberTv;
    @BindView(R.id.answer_numberTv)
    TextView answerNumberTv;
    @BindView(R.id.introductionTv)
    TextView introductionTv;
    @BindView(R.id.chatBtn)
    Button chatBtn;
    private String TAG = ExpertDetailsActivity.class.getSimpleName();
    private List<String> datas = new ArrayList<String>();
    private String doctorID = "";
    private Context mContext;
    /**
     * Serves both as the extra that tells the login screen who opened it and as the request code
     * that onActivityResult matches before resuming chat().
     */
    private int loginIntengType = 7;
    /**
     * These four values are filled by refreshUI and read when sharing. They stay empty strings
     * until a successful detail response arrives, so sharing before then passes empty values.
     */
    private String doctorName = "";
    private String doctorIntroduction = "";
    private String doctorImageUrl = "";
    private String shareUrl = "";
    /**
     * Stays -1 when the launching Intent has no INTENT_TYPE, and in that case getDoctorDetails
     * sends no request at all.
     */
    private int intentType = -1;
    @BindView(R.id.outpatienttimeTv)
    TextView outpatienttimeTv;
    @BindView(R.id.outpatient_layout)
    LinearLayout outpatientLayout;
    private AuthDialogFragment authDialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details2);
        ButterKnife.bind(this);
        mContext = this;
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        initListener();
        // Created here up front, so getAuthStatus normally reuses this instance instead of
        // building a new one.
        authDialogFragment = new AuthDialogFragment();
        authDialogFragment.setOnAutnClickViewListener(this);
        initView();
        initData();
    }

    @BindView(R.id.main_fl_title)
    RelativeLayout mainFlTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.main_tv_toolbar_title)
    TextView title;
    @BindView(R.id.rightTv)
    TextView rightTv;

    /**
     * Half the app bar's total scroll range serves as a pivot. Above it, the toolbar fades out
     * over a transparent background; below it, the toolbar fades back in over the top bar drawable
     * and a colored status bar. Example: a range of 400 gives a pivot of 200. An offset of -50
     * gives alpha 1 - 50/200 = 0.75 while transparent, and -300 gives (300 - 200)/200 = 0.5 over
     * the top bar.
     */
    public void initListener() {
        mAblBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange() / 2;
                float alpha = 0;
                int absOffset = Math.abs(verticalOffset);
                if (absOffset < scrollRange) {
                    title.setText("");
                    alpha = 1 - (float) absOffset / scrollRange;
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(ExpertDetailsActivity.this, 0, toolbar);
                } else {
                    title.setText("");
                    alpha = (float) (absOffset - scrollRange) / scrollRange;
                    toolbar.setBackgroundResource(R.drawable.topbar_shape);
                    StatusBarUtil.setColor(ExpertDetailsActivity.this, Color.parseColor("#5ec4e2"));
                }
                toolbar.setAlpha(alpha);
            }
        });
    }

    private void initView() {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.share);
    }

    /**
     * The visibility chosen from INTENT_TYPE is set first but is then overwritten by the login
     * token check, so the token decides whether chat shows. The monkey test flag runs last and
     * hides the button in every case.
     */
    private void initData() {
        doctorID = getIntent().getStringExtra("doctorID");
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);//判断是由那个Intent过来
        if (intentType == 0) {
            chatBtn.setVisibility(View.VISIBLE);
        } else if (intentType == 1) {
            chatBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(UserCache.getAppUserToken())) {
            chatBtn.setVisibility(View.VISIBLE);
        } else {
            chatBtn.setVisibility(View.GONE);
        }
        LogUtil.i(TAG, "doctorID==" + doctorID);
        // Must come after reading intentType, because getDoctorDetails picks its endpoint from
        // that field.
        getDoctorDetails(doctorID);
        if (DoctorConfig.MONKEY_TEST) {
            chatBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the cached token and the doctor id. The callback renders the data only when the return
     * code is "10000"; any other code shows the server message as a toast. Any exception,
     * including one thrown inside refreshUI, is caught and printed, so a malformed reply leaves
     * the screen unfilled instead of crashing.
     */
    public void getDoctorDetails(final String doctorID) {
        String appToken = UserCache.getAppUserToken();
        BaseAllRequest<DoctorDetails> baseAllRequest = new BaseAllRequest<DoctorDetails>() {
            @Override
            public void onRequest(DoctorDetails doctorDetails) {
                try {
                    LogUtil.i(TAG, " doctorDetails()   ===" + doctorDetails.toString());
                    String returncode = doctorDetails.getReturncode();
                    String msg = doctorDetails.getMsg();
                    if (returncode.equals("10000")) {
                        TeamMember teamMember = doctorDetails.getData();
                        refreshUI(teamMember);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // 0 selects getDoctorDetails and 1 selects getMainDoctorDetails. Any other value builds
        // the callback but never starts a request.
        if (intentType == 0) {
            baseAllRequest.startBaseAllRequest(RequestManage.getDoctorDetails(appToken, doctorID));
        } else if (intentType == 1) {
            baseAllRequest.startBaseAllRequest(RequestManage.getMainDoctorDetails(appToken, doctorID));
        }

    }

    /**
     * Keeps the name, introduction, image url and share link for the share action. It writes
     * department and job joined by "|"; for example, department "Cardiology" and job "Chief" show
     * as "Cardiology|Chief".
     */
    private void refreshUI(TeamMember teamMember) {
        doctorImageUrl = teamMember.getFacepath();
        // The image is loaded only when a url is present, so an empty value keeps whatever the
        // view already shows.
        if (!TextUtils.isEmpty(doctorImageUrl)) {
            imageview.setImageURI(Uri.parse(doctorImageUrl));
        }
        doctorName = teamMember.getName();
        doctorIntroduction = teamMember.getIntroduction();
        nameTv.setText(doctorName);
        jobRankTv.setText(teamMember.getDname() + "|" + teamMember.getJob());
        hospitalTv.setText(teamMember.getHname());
        favorableNumberTv.setText(teamMember.getAgreenum() + "");
        answerNumberTv.setText(teamMember.getBacknum() + "");
        introductionTv.setText(doctorIntroduction);
        shareUrl = teamMember.getShareurl();
        String outpatientTime = teamMember.getMenzhen();
        // An empty outpatient time hides the whole outpatient row instead of showing blank text.
        if (!TextUtils.isEmpty(outpatientTime)) {
            outpatienttimeTv.setText(outpatientTime);
        } else {
            outpatientLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The view binding routes the back icon, chat button and share label here. Back closes the
     * screen, and share passes the values stored by refreshUI.
     */
    @OnClick({R.id.leftIv, R.id.chatBtn, R.id.rightTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftIv:
                finish();
                break;
            case R.id.chatBtn:
                chat();
                break;
            case R.id.rightTv:
                shareUmeng(doctorName, doctorIntroduction, doctorImageUrl, shareUrl);
                break;
        }
    }


    /**
     * A logged-in user goes straight to the authentication check. Otherwise login opens for a
     * result, and onActivityResult calls chat() again on success, so the user comes back to this
     * same check.
     */
    public void chat() {
        if (AppUtils.isLogin()) {
            getAuthStatus();
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("LoginIntentType", loginIntengType);
            startActivityForResult(intent, loginIntengType);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired by the class's simple name, so onPause must use the
        // same name for analytics to time this screen.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode===" + requestCode + "  resultCode==" + resultCode);
        // Only a successful return from the login request re-enters chat(); a cancelled login
        // leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == loginIntengType) {
                chat();
            }
        }
    }


    /**
     * Reads the cached authentication status and returns true only for "3", which also opens a
     * private chat with the doctor id as target and the displayed name as title. "2" shows a
     * waiting dialog, "1" shows the authentication prompt and "4" shows the failure dialog. Any
     * other value, or a logged-out user, does nothing and returns false.
     */
    public boolean getAuthStatus() {
        boolean isAuth = false;
        if (AppUtils.isLogin()) {
            String status = UserCache.getIsAuthencitation();
            if (status.equals("3")) {//通过
                isAuth = true;
                RongIM.getInstance().startPrivateChat(mContext, doctorID, nameTv.getText().toString());
            } else if (status.equals("2")) {//待认证
                AppUtils.showSweetDialog(mContext, false, mContext.getString(R.string.authing_str));
            } else if (status.equals("1")) {//未认证
                if (authDialogFragment == null) {
                    authDialogFragment = new AuthDialogFragment();
                    authDialogFragment.setOnAutnClickViewListener(this);
                    authDialogFragment.show(getFragmentManager(), null);
                } else {
                    authDialogFragment.show(getFragmentManager(), null);
                }
            } else if (status.equals("4")) {
                AppUtils.showAuthFailedSweetDialog(mContext);
            }
        }
        LogUtil.i(TAG, "isAuth====" + isAuth);
        return isAuth;
    }

    public void toAuthtntication() {
        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        // Passes the current token so the authentication screen acts for this user.
        intent.putExtra("authToken", UserCache.getAppUserToken());
        startActivity(intent);
    }

    /**
     * Dismisses the prompt first and then opens the authentication screen; the null check covers a
     * dialog that was never created.
     */
    @Override
    public void onClickAuth() {
        if (authDialogFragment != null) {
            authDialogFragment.dismiss();
            toAuthtntication();
        }
    }

    /**
     * Follows the same path as onClickAuth, so closing the prompt also leads to the authentication
     * screen.
     */
    @Override
    public void onClickClose() {
        if (authDialogFragment != null) {
            authDialogFragment.dismiss();
            toAuthtntication();
        }
    }
}
