/*
 * Shows the signed-in doctor's profile, refreshed from the server on every onResume and on
 * pull-to-refresh. getMyInfo sends the cached token, and a successful reply goes to refreshUI.
 * refreshUI fills the views, keeps the certificate and work-card URLs for previewing, and sets the
 * review-status banner. It then writes the user back to UserCache, LoginCache and the local
 * database. The header's right button opens the update screen only when getAuthStatus allows it,
 * and tapping either certificate image opens a full-screen preview.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.model.UserInfo;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 我的资料页
 *
 */
public class MyDataActivity extends BaseActivity {

    private String TAG = MyDataActivity.class.getSimpleName();
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.mailBoxTv)
    TextView mailBoxTv;
    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.departmentTv)
    TextView departmentTv;
    @BindView(R.id.jobTv)
    TextView jobTv;
    @BindView(R.id.introductionTv)
    TextView introductionTv;
    @BindView(R.id.imageview)
    SimpleDraweeView imageview;
    @BindView(R.id.imageview2)
    SimpleDraweeView imageview2;
    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    @BindView(R.id.menzhenTv)
    TextView menzhenTv;
    @BindView(R.id.menzhenLayout)
    LinearLayout menzhenLayout;
    @BindView(R.id.statusIv)
    ImageView statusIv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.statusExplainTv)
    TextView statusExplainTv;
    @BindView(R.id.statusLayout)
    RelativeLayout statusLayout;
    @BindView(R.id.headIconTv)
    TextView headIconTv;
    @BindView(R.id.nextIv)
    ImageView nextIv;
    @BindView(R.id.headIconLayout)
    RelativeLayout headIconLayout;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Image URLs from the last refreshUI call; they start empty, so a preview opened before any
     * reply passes an empty path.
     */
    private String certification = "";
    private String workcard = "";
    private String facepath = "";
    private Object menzhen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the bound views exist; initView and
        // initData then use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        // Registers the activity with the app-wide activity stack kept by AppContext.
        AppContext.getInstance().pushActivity(this);
        initView();
        initData();
        initImagePicker();
    }

    /**
     * Configures the ImagePicker instance returned by getInstance with camera, rectangular crop,
     * an 800x800 px frame and 1000x1000 px output. Nothing else in this screen calls the picker.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Pull-to-refresh re-runs the same request that onResume makes.
     */
    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent, R.color.colorPrimary);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once rather than after the reply, so it never waits on
                // the network.
                swipeRefreshLayout.setRefreshing(false);
                getMyInfo();
            }
        });
    }

    /**
     * Sets up the title bar and makes the right button visible again, undoing the GONE set in
     * onCreate just before.
     */
    private void initData() {
        //标题
        setHeadTitle(getString(R.string.my_data));
        //标题左侧
        setHeadleftBackgraud(R.drawable.icon_returned);
        //右侧
        setHeadRightVisibility(View.VISIBLE);
        setRightTitle("更新资料");
        // The tap only navigates when getAuthStatus returns true; otherwise it does nothing.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入更新页面
                if(getAuthStatus()){
                    Intent intent = new Intent(mContext, UpdateDoctorInfoActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        });
    }

    /**
     * Fetches the profile using the token in UserCache; the reply is handled in onRequest.
     */
    public void getMyInfo() {
        String tokenStr = UserCache.getAppUserToken();
        new BaseAllRequest<UserInfo>() {
            @Override
            public void onRequest(UserInfo userInfo) {
                // Any exception, including one thrown partway through refreshUI, is caught and
                // printed here, so the screen can be left partly updated without a message.
                try {
                    LogUtil.i(TAG, " loginByPhone()   UserInfo===" + userInfo.toString());
                    String returncode = userInfo.getReturncode();
                    String msg = userInfo.getMsg();
                    // Return code "10000" is the success case; any other code shows the server's
                    // msg as a toast.
                    if (returncode.equals("10000")) {
                        User user = userInfo.getData();
                        //刷新画面
                        refreshUI(user);
                    } else {
                        //获取失败
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getMyUserInfo(tokenStr));

    }

    /**
     * Binds a User to the screen and then persists it as the current login.
     */
    private void refreshUI(User user) {
        String token = UserCache.getAppUserToken();
        // A non-empty cached token replaces the one in the reply. Only when the cache is empty
        // does the server's token survive and get stored below.
        if (!TextUtils.isEmpty(token)) {
            user.setToken(token);
        }
        nameTv.setText(user.getName());
        sexTv.setText(user.getSex());
        mailBoxTv.setText(user.getEmail());
        hospitalTv.setText(user.getHname());
        departmentTv.setText(user.getDname());
        jobTv.setText(user.getPname());
        introductionTv.setText(user.getIntroduction());
        // The raw value is kept even when it is not an http URL, because imagePreview uses it
        // as-is. Only http values are loaded into the view; anything else leaves the previous
        // image shown.
        certification = user.getCertification();
        if (!TextUtils.isEmpty(certification)) {
            if (certification.startsWith("http")) {
                Uri uri = Uri.parse(certification);
                imageview.setImageURI(uri);
            }
        }
        workcard = user.getWorkcard();
        if (!TextUtils.isEmpty(workcard)) {
            if (workcard.startsWith("http")) {
                Uri uri = Uri.parse(workcard);
                imageview2.setImageURI(uri);
            }
        }
        facepath = user.getFacepath();
        if (!TextUtils.isEmpty(facepath)) {
            if (facepath.startsWith("http")) {
                LogUtil.d("OkGo===", "facepath=====" + facepath);
                Uri uri = Uri.parse(facepath);
                userImage.setImageURI(uri);
            }
        }
        // This local variable hides the field of the same name; an empty value shows a prompt to
        // set clinic hours.
        String menzhen = user.getMenzhen();
        if (TextUtils.isEmpty(menzhen)) {
            menzhenTv.setText("暂无设置门诊时间,请更新您的门诊时间");
        } else {
            menzhenTv.setText(menzhen);
        }
        // "2" shows the banner and tips without an explanation, "4" shows them with the refusal
        // reason in orange, and "3" hides both. Any other value leaves the banner as it was.
        String isauthenticate = user.getIsauthenticate();
        //2 认证中  3 认证成功  4 认证失败
        if (isauthenticate.equals("2")) {  //认证中
            statusLayout.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.VISIBLE);
            statusExplainTv.setVisibility(View.GONE);
            statusIv.setImageResource(R.drawable.icon_await);
            statusTv.setText("认证中");
            statusTv.setTextColor(Color.parseColor("#00b7ee"));
        } else if (isauthenticate.equals("4")) {  //认证失败
            statusLayout.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.icon_error);
            statusTv.setText("认证失败");
            statusTv.setTextColor(Color.parseColor("#eb6100"));
            statusExplainTv.setText(user.getRefuse());
            statusExplainTv.setTextColor(Color.parseColor("#eb6100"));
        } else if (isauthenticate.equals("3")) {  //认证成功
            statusLayout.setVisibility(View.GONE);
            tipsTv.setVisibility(View.GONE);
        }
        // 保存医生的信息
        UserCache.setAppFacePath(facepath);
        // Writes the profile into UserCache so other screens, and getAuthStatus, read the fresh
        // review status.
        UserCache.setAppPhoneNumber(user.getPhone());
        UserCache.setAppUserToken(user.getToken());
        UserCache.setAppUserID(user.getId());
        UserCache.setIsAuthencitation(isauthenticate);
        UserCache.setAppServerType();
        UserCache.setAppUserName(user.getName());
        //设置上次登录的登录类型
        LoginCache.setLoginCache(true);
        // Marks this session as a phone-number login in the cache.
        UserCache.setAppLoginType("Phone");  //手机登录
        // 保存用户信息,更新用户信息
        UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
        // Deleting first leaves exactly one user row, this doctor, in the local store.
        userDaoUtils.deleteAll();
        userDaoUtils.insertUser(user);
    }

    /**
     * Only the two certificate images act on a tap; the other listed views fall through with no
     * action.
     */
    @OnClick({R.id.sexLayout, R.id.hospitalTv, R.id.departmentTv, R.id.jobTv, R.id.imageview, R.id.imageview2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sexLayout:
                break;
            case R.id.hospitalTv:
                break;
            case R.id.departmentTv:
                break;
            case R.id.jobTv:
                break;
            case R.id.imageview:
                imagePreview(certification);
                break;
            case R.id.imageview2:
                imagePreview(workcard);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, rather than in onCreate, also picks up edits made in
        // UpdateDoctorInfoActivity when the user returns.
        getMyInfo();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * Wraps one path in a single-item list, because ImagePreviewActivity expects a list plus a
     * start position.
     */
    public void imagePreview(String image_path) {
        ArrayList<ImageItem> imageitemList = new ArrayList<ImageItem>();
        ImageItem imageItem = new ImageItem();
        imageItem.path = image_path;
        imageitemList.add(imageItem);
        LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", imageitemList);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        // Launched for a result with request code 101.
        startActivityForResult(intent, 101);
    }

    /**
     * Closes the page-statistics span opened in onResume under the same class name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Returns true only when the user is logged in and the cached status is "2", "3" or "4". "1",
     * any other value, or being logged out gives false.
     */
    public boolean getAuthStatus() {
        boolean isAuth = false;
        if (AppUtils.isLogin()) { //登录之后才允许进入
            String Authencitation = UserCache.getIsAuthencitation();
            if (Authencitation.equals("3") || Authencitation.equals("2")) {
                isAuth = true;
            } else if (Authencitation.equals("1")) {
            } else if (Authencitation.equals("4")) {
                isAuth = true;
            }
        }
        LogUtil.i(TAG, "isAuth====" + isAuth);
        return isAuth;
    }
}
