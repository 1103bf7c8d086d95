/*
 * Runs phone-number plus SMS-code sign-in for the doctor app. The user first asks for a code
 * (getVerifyCode, then getCaptcha, which AES-encrypts the phone before sending it). Then login
 * checks the input and fires the shared loginRequest. That request's callback stores the returned
 * user in UserCache, LoginCache and the local user table, according to its authentication status.
 * Most statuses then chain getImToken, initRongIM, getMyAllGroups and startLogin, each started
 * from the previous step's response callback, while status "O" goes straight to toOperate. The
 * LoginIntentType extra read in initData decides how finishActivity (leaving without signing in)
 * and startLogin (after signing in) close the screen.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.SocializeUtils;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.doctor.model.Captcha;
import com.cydatra.doctor.model.GroupInfoDetails;
import com.cydatra.doctor.model.ImToKen;
import com.cydatra.doctor.model.MyGroupInfoList;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.model.UserInfo;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.Operate.ServiceRecordActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.BackAES;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.TimeButton;

import org.greenrobot.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;

import java.util.List;

/**
 * 手机号码登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Blocking progress dialog shown when a login request starts. It is dismissed by the status
     * branches, by the failure branch or by startLogin. It is created in onCreate, before any
     * click can reach it.
     */
    private DialogFragmentProgresss mDialogFragmentProgresss;
    private Context mContext;
    private String TAG = LoginActivity.class.getSimpleName();
    /**
     * These four fields are filled by ButterKnife.bind through LoginActivity_ViewBinding, which
     * assigns them directly. They must stay non-private for that assignment to compile.
     */
    @BindView(R.id.phoneEdit)
    EditTextWithCompound phoneEdit;
    @BindView(R.id.verifyCodeEdit)
    EditTextWithCompound verifyCodeEdit;
    /**
     * Countdown button for the SMS code; getVerifyCode reads and changes its clickable flag around
     * each captcha request.
     */
    @BindView(R.id.verifyCodeBtn)
    TimeButton verifyCodeBtn;
    @BindView(R.id.loginBtn)
    Button loginBtn;

    /**
     * Progress dialog created in initView and closed after each captcha response and again in
     * onDestroy.
     */
    private ProgressDialog dialog;
    /**
     * Built once by initloginRequest and reused for every login attempt, so no login may start
     * before onCreate has created it.
     */
    private BaseAllRequest<UserInfo> loginRequest;

    /**
     * Exit mode from the LoginIntentType extra, or -1 when the extra is absent; it selects the
     * branch in both finishActivity and startLogin.
     */
    private int intentType;
    /**
     * Last validated phone number, set by login and written to UserCache by the login callback;
     * the local phone variables in several methods shadow it.
     */
    private String phone = "";
    /**
     * Authentication status from the most recent successful login response; it selects the storage
     * branch in the login callback.
     */
    private String isauthenticate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        mContext = LoginActivity.this;
        // Registers this screen in the app-wide activity stack, which finishActivity clears when
        // the mode is 1.
        AppContext.getInstance().pushActivity(this);

        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        // The header's left text works as a back link and takes the same mode-specific exit as the
        // system back key.
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        initView();
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("请稍等……");
        initData();
        initloginRequest();

    }



    /**
     * Restricts both input fields to numbers, prepares the countdown button and attaches a live
     * format check to the phone field.
     */
    private void initView() {
        phoneEdit.setInPutType((short) InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setRightful(null);
        verifyCodeEdit.setInPutType((short) InputType.TYPE_CLASS_NUMBER);
        verifyCodeEdit.setRightful(null);

        // Looks the bound button up again before calling the TimeButton onCreate, which prepares
        // its countdown.
        verifyCodeBtn = (TimeButton) findViewById(R.id.verifyCodeBtn);
        verifyCodeBtn.onCreate();
        verifyCodeBtn.setEnabled(true);

        // 检测手机号是否合理
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The format check runs only when the field holds exactly 11 characters, so a
                // partial number gives no toast. Typing the 11th digit of a badly formed number
                // toasts once, and edits at other lengths stay silent.
                if (charSequence.length() == 11) {
                    String phoneNumber = phoneEdit.getText().toString().replace(" ", "").replace(" ", "");
                    Boolean isPhoneNumber = StringUtil.isPhone(phoneNumber);
                    if (!isPhoneNumber) {
                        ToastUtil.showToast(R.string.toast_input_phonenumber);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        dialog = new ProgressDialog(this);

    }

    /**
     * Sets the header and reads the exit mode. A missing extra gives -1, which falls to the plain
     * finish in both exit switches.
     */
    private void initData() {

        setHeadTitle(R.string.login);
        setHeadleftBackgraud(R.drawable.icon_returned);
        intentType = getIntent().getIntExtra("LoginIntentType", -1);
        LogUtil.i(TAG, "initData()  intentType===" + intentType);

    }



    /**
     * Checks the input in order: empty phone, then empty code, then phone format, toasting and
     * stopping at the first failure. Spaces are stripped from the phone, so a number typed in
     * spaced groups still passes as 11 digits, but the code is sent exactly as typed.
     */
    public void login() {
        String phone = phoneEdit.getText().toString().replace(" ", "");
        String captchaCode = verifyCodeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.toast_input_phonenumber);
            return;
        }
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtil.showToast(R.string.verifycode_hint);
            return;
        }
        String phoneNumber = phone.replace(" ", "");
        Boolean isPhoneNumber = StringUtil.isPhone(phoneNumber);
        if (!isPhoneNumber) {
            ToastUtil.showToast(R.string.toast_input_phonenumber);
            return;
        }
        LogUtil.d(TAG, "LoginViewLoginViewLoginViewLoginView");
        // Stored in the field because the login callback writes this.phone into UserCache, not a
        // number taken from the response.
        this.phone = phoneNumber;

        loginByCaptcha(phoneNumber, captchaCode);


    }


    /**
     * Validates the number, then clears the button's clickable flag before calling getCaptcha,
     * which sets the flag back once the request handler is built. A tap that finds the button not
     * clickable sends nothing.
     */
    public void getVerifyCode() {

        String phone = phoneEdit.getText().toString().replace(" ", "");
        Boolean isPhoneNumber = StringUtil.isPhone(phone);
        if (!isPhoneNumber) {
            ToastUtil.showToast(R.string.toast_input_phonenumber);
            return;
        }
        boolean clickable = this.verifyCodeBtn.isClickable();
        if (clickable) {
            this.verifyCodeBtn.setClickable(false);
            getCaptcha(phone);

        }

    }

    /**
     * The back key leaves without signing in and uses the same mode-specific exit as the header
     * back link.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Picks the exit for a user who leaves without signing in. Mode 0 returns RESULT_OK with an
     * empty intent, and mode 1 finishes every activity in the app stack. The listed modes return
     * RESULT_OK with the extra nologin set to "Y", and 14 opens MainActivity. Any other value,
     * including -1, just finishes.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        switch (intentType) {
            case 0:
                setResult(RESULT_OK, intent);
                finish();
                break;

            case 1:
                AppContext.getInstance().popAllActivity();
                finish();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
                intent.putExtra("nologin", "Y");
                setResult(RESULT_OK, intent);
                finish();

                break;


            case 14:
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                finish();

                break;
            default:
                finish();
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the captcha progress dialog when the activity is destroyed.
        SocializeUtils.safeCloseDialog(dialog);
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(final String phone) {
        // The countdown starts before the request is built, so it keeps running even if encryption
        // or sending fails.
        verifyCodeBtn.onClick();
        BaseAllRequest<Captcha> GetCaptchaRequest = new BaseAllRequest<Captcha>() {
            @Override
            public void onRequest(Captcha captcha) {
                // Any exception inside the callback, such as missing response data, is printed and
                // dropped, and the screen stays as it was.
                try {
                    SocializeUtils.safeCloseDialog(dialog);
                    //关闭软键盘
                    hideSoftKeyboard(LoginActivity.this);
                    LogUtil.i(TAG, " GetCaptchaRequest()   captcha===" + captcha.toString());

                    String returncode = captcha.getReturncode();
                    String msg = captcha.getMsg();

                    // Only return code "10000" continues; every other code shows the server's msg
                    // as a toast.
                    if (returncode.equals("10000")) {
                        String captchaCode = captcha.getData().getCaptcha();
                        String phoneId = AppUtils.getPhoneId(mContext);

                        if (TextUtils.isEmpty(phoneId)) {

                        }

                        String versionTypee = AppCache.getVersionTypee();

                        if (versionTypee == null || TextUtils.isEmpty(versionTypee)) {
                            if (!DoctorConfig.RELEASE) {
                                verifyCodeEdit.setText(captchaCode);
                            }
                        } else {
                            if (versionTypee.equals("0") | versionTypee.equals("1")) {
                                verifyCodeEdit.setText(captchaCode);
                            }
                        }


                        if (!DoctorConfig.RELEASE && phone.equals("13900000000")) {
                            verifyCodeEdit.setText(captchaCode);
                        }

                        // Moves focus to the code field so the user can type the received code
                        // straight away.
                        verifyCodeEdit.setFocusable(true);
                        verifyCodeEdit.requestFocus();
                        LogUtil.i(TAG, "captchaCode received");

                    } else {
                        ToastUtil.showToast(msg);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        verifyCodeBtn.setClickable(true);
        byte[] b;
        try {
            // Encrypts with mode argument 1 and wraps the bytes in a String using the platform
            // charset. If encryption throws, the error is printed and no request is sent, although
            // the countdown has already started.
            b = BackAES.encrypt(phone, BackAES.sKey, 1);
            String phonenUmber = new String(b);
            LogUtil.i(TAG, "phone==" + phone + "phonenUmber==" + phonenUmber);

            GetCaptchaRequest.startBaseAllRequest(RequestManage.getCaptCha(phonenUmber));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * login By  Captcha
     *
     * @param phone
     * @param captcha
     */
    public void loginByCaptcha(String phone, String captcha) {

        mDialogFragmentProgresss.show(getFragmentManager(), null);

        loginRequest.startBaseAllRequest(RequestManage.loginByCaptcha(phone, captcha));
        hideSoftKeyboard(LoginActivity.this);


    }

    /**
     * Builds the single login response handler. On return code "10000" it reads the user, caches
     * group and customer-service values when present, records the analytics sign-in, then branches
     * on the authentication status. On any other code it dismisses the dialog and toasts msg.
     */
    private void initloginRequest() {
        loginRequest = new BaseAllRequest<UserInfo>() {
            @Override
            public void onRequest(UserInfo userInfo) {
                try {
                    //关闭软键盘
                    hideSoftKeyboard(LoginActivity.this);
                    LogUtil.i(TAG, " loginByPhone()   UserInfo===" + userInfo.toString());


                    String returncode = userInfo.getReturncode();
                    String msg = userInfo.getMsg();
                    if (returncode.equals("10000")) {

                        User user = userInfo.getData();
                        String token = user.getToken();
                        isauthenticate = user.getIsauthenticate();
                        String nikkname = user.getName();

                        String facepath = user.getFacepath();
                        String id = user.getId();

                        String tname = user.getTname();
                        String tgroupid = user.getTgroupid();
                        // Group id and name are stored only as a pair, so a response that carries
                        // just one of them keeps the previously cached values.
                        if (!TextUtils.isEmpty(tgroupid) && !TextUtils.isEmpty(tname)) {
                            UserCache.setAppGroupId(tgroupid);
                            UserCache.setAppGroupName(tname);
                        }

                        String kefu = user.getKefu();
                        LogUtil.i(TAG, "kefu====" + kefu + "   user==" + user.toString());

                        // An empty kefu value leaves the earlier cached one untouched.
                        if (!TextUtils.isEmpty(kefu)) {
                            UserCache.setSystemKefu(kefu);
                        }
                        // The analytics sign-in is recorded with the token for every successful
                        // response, before the status is checked.
                        MobclickAgent.onProfileSignIn(token);


                        // Status "3" stores the full profile and replaces the local user table
                        // with this user. It also starts Udesk and goes on to the IM token, while
                        // the dialog stays up until startLogin dismisses it.
                        if (isauthenticate.equals("3")) {
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(phone);
                            UserCache.setAppUserToken(token);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(nikkname);


                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            //保存到数据库
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(user);

                            //初始化 Udesk
                            AppUtils.initUdesk(mContext);
                            getImToken(token);

                        } else if (isauthenticate.equals("O")) {
                            // Status "O" stores only the token and the login flags and sets user
                            // type 102. It then goes straight to toOperate, skipping the profile,
                            // the database and the IM chain.
                            String token1 = user.getToken();
                            LogUtil.i(TAG, "token received");
                            UserCache.setAppUserToken(token1);
                            mDialogFragmentProgresss.dismiss();

                            UserCache.setIsAuthencitation("O");
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            UserCache.setUserType(102);
                            toOperate();

                        } else if (isauthenticate.equals("1")) {

                            // Statuses "1", "2" and "4" store the same profile and database row as
                            // "3", set user type 101 and fetch the IM token. Unlike "3", they
                            // dismiss the dialog at once and do not start Udesk.
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(phone);

                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(nikkname);


                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            //保存到数据库
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(user);
                            UserCache.setUserType(101);

                            getImToken(token);
                        } else if (isauthenticate.equals("2")) {

                            // Same steps as status "1".
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(phone);

                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(nikkname);


                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            //保存到数据库
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(user);
                            UserCache.setUserType(101);

                            getImToken(token);
                        } else if (isauthenticate.equals("4")) {

                            // Same steps as status "1".
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(phone);

                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(nikkname);


                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            //保存到数据库
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(user);

                            UserCache.setUserType(101);

                            getImToken(token);
                        }


                    } else {
                        // On a failed login the dialog is closed so the user can edit the input
                        // and try again.
                        mDialogFragmentProgresss.dismiss();
                        ToastUtil.showToast(msg);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
    }

    /**
     * 跳出Activity回到继续执行的地方
     */
    public void startLogin() {
        LogUtil.d(TAG, "startLogin()     intentType==" + intentType + "   user id==" + UserCache.getAppUserID());
        mDialogFragmentProgresss.dismiss();


        Intent intent = new Intent();
        switch (intentType) {
            case 0:

                //发送消息到首页
                HomePageEvent homePageEvent = new HomePageEvent("HomePage", 1);
                EventBus.getDefault().post(homePageEvent);

                setResult(RESULT_OK, intent);
                finish();

                break;
            case 1:

                intent.setClass(this, MainActivity.class);
                startActivity(intent);


                HomePageEvent homePageEvent4 = new HomePageEvent("HomePage", 1);
                EventBus.getDefault().post(homePageEvent4);
                finish();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 15:
            case 16:
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                finish();
                break;
        }

    }





    /**
     * Hides the soft keyboard for whichever view currently holds focus; with no focused view it
     * does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {

        View view = activity.getCurrentFocus();
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Single click handler for both buttons, wired up by LoginActivity_ViewBinding with debouncing
     * listeners.
     */
    @OnClick({R.id.verifyCodeBtn, R.id.loginBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verifyCodeBtn:
                getVerifyCode();
                break;

            case R.id.loginBtn:
                login();
                break;
        }
    }

    /**
     * Asks the server for an IM token using the login token. On "10000" it caches the token and
     * connects RongIM; otherwise it toasts msg and goes no further. Exceptions are printed and
     * dropped.
     */
    public void getImToken(String token) {
        //注册监听 IMToken
        BaseAllRequest<ImToKen> IMTokenRequest = new BaseAllRequest<ImToKen>() {
            @Override
            public void onRequest(ImToKen response) {
                LogUtil.d(TAG, "IMTokenRequest receive:" + response.toString());
                try {
                    String returncode = response.getReturncode();
                    String msg = response.getMsg();
                    LogUtil.d(TAG, "IMTokenRequest.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        String imToken = response.getData().getImtoken();
                        UserCache.setAppImToken(imToken);
                        initRongIM(imToken);

                    } else {
                        ToastUtil.showToast(msg);
                    }

                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IMTokenRequest.startBaseAllRequest(RequestManage.getIMToken(token));
    }

    /**
     * 加载融云
     *
     * @param imToken
     */
    private void initRongIM(String imToken) {
        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.d(TAG, "onTokenIncorrect()");
                startLogin();
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d(TAG, "onSuccess()==" + s);

                if (!TextUtils.isEmpty(UserCache.getIsSend())) {
                    LogUtil.d("Test", "not need send");
                }

                // Sets user type 101 on every successful connect, after whatever the login branch
                // stored.
                UserCache.setUserType(101);
                String facePath = UserCache.getAppFacePath();
                // An empty face path is replaced by a fixed image address, so the Uri is never
                // parsed from null or an empty string.
                if (facePath == null || TextUtils.isEmpty(facePath)) {
                    facePath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1504089574583&di=c45c26305d4da6510317f909ece3b817&imgtype=0&src=http%3A%2F%2Fwww.jianbihua.cc%2Fuploads%2Fallimg%2F150618%2F15-15061P94254412.jpg";
                }
                String userID = UserCache.getAppUserID();
                String imName = UserCache.getAppUserName();

                LogUtil.d(TAG, "userID==" + userID + "   imName==" + imName + "facepath===" + facePath);
                RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userID
                        , imName, Uri.parse(facePath)));
                // Makes RongIM attach the current user's info to outgoing messages.
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                getMyAllGroups();

            }


            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "onError()");
                startLogin();

            }
        });
    }

    /**
     * 认证
     */

    public void toAuthtntication(String authToken) {
        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        intent.putExtra("authToken", authToken);
        startActivity(intent);
    }


    /**
     * toOperate
     */
    public void toOperate() {
        HomePageEvent homePageEvent = new HomePageEvent();
        homePageEvent.setStateCode(10030);
        homePageEvent.setMessage("close Main");
        org.greenrobot.eventbus.EventBus.getDefault().post(homePageEvent);

        Intent intent = new Intent(mContext, ServiceRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    /**
     * toMainFragment
     */
    public void toMain() {
        // Opens MainActivity and finishes this screen without setting a result or posting an
        // event.
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void registerExtensionPlugin() {
    }

    /**
     * Loads the user's groups with the cached login token and stores each named group in UserCache
     * and in the RongIM group cache, all with one shared image. It then calls startLogin whether
     * or not the return code is "10000". When the cached token is empty, no request is sent and
     * startLogin is not reached from here.
     */
    public void getMyAllGroups() {
        BaseAllRequest<MyGroupInfoList> groupInfoListBaseAllRequest = new BaseAllRequest<MyGroupInfoList>() {
            @Override
            public void onRequest(MyGroupInfoList myGroupInfoList) {
                LogUtil.d(TAG, "MyGroupInfoList.toString()==" + myGroupInfoList.toString());
                try {
                    String returncode = myGroupInfoList.getReturncode();
                    myGroupInfoList.getMsg();
                    if (returncode.equals("10000")) {
                        List<GroupInfoDetails> groups = myGroupInfoList.getData().getGroups();

                        // A null or empty group list skips the loop and still goes to startLogin.
                        if (groups != null && groups.size() > 0) {
                            for (int i = 0; i < groups.size(); i++) {
                                GroupInfoDetails groupInfoDetails = groups.get(i);
                                String groupid = groupInfoDetails.getGroupid();
                                String groupname = groupInfoDetails.getGroupname();

                                // Groups missing an id or a name are skipped instead of being
                                // cached with blanks.
                                if (!TextUtils.isEmpty(groupname) && !TextUtils.isEmpty(groupid)) {
                                    UserCache.setConsultationName(groupid, groupname);
                                    Group group = new Group(groupid, groupname,
                                            Uri.parse("http://images.example/img/20170915/90f4ee8723b24ea08fe85915dad7c7b7.jpg"));
                                    RongIM.getInstance().refreshGroupInfoCache(group);
                                }

                            }
                        }

                        startLogin();

                    } else {
                        startLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String userToken = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(userToken)) {

            groupInfoListBaseAllRequest.startBaseAllRequest(RequestManage.getMyAllGroups(userToken));

        }
    }


}
