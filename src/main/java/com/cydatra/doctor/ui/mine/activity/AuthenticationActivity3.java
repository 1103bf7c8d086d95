/*
 * Runs the third and last step of doctor verification: the user signs on a pad, the signature is
 * saved as JPEG and SVG under the public Pictures folder, the JPEG is uploaded, and the profile
 * collected in earlier steps is submitted along with the signature URL. initData fills the profile
 * fields from intent extras. The header button calls saveSignatureBitmap, whose upload callback
 * calls authentication(); the skip button calls authentication() directly. The reply caches the
 * user by verification status. Status "3" also fetches an IM token and connects chat before
 * opening AuthStatusActivity, while other handled statuses open it at once.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.ImToKen;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.model.UserInfo;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.statistics.UserData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 描  述：个人认证_保存手写信息界面
 */

public class AuthenticationActivity3 extends BaseActivity {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    private String TAG = AuthenticationActivity3.class.getSimpleName();
    /**
     * 步骤view
     */
    @BindView(R.id.step_view)
    StepsViewHorizontal2 stepView;
    /**
     * 签名板
     */
    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;
    /**
     * 跳过
     */
    @BindView(R.id.skip_tv)
    TextView skipTv;
    /**
     * 清除签名
     */
    @BindView(R.id.clear_tv)
    TextView clearTv;
    /**
     * 进度对话框
     */
    private DialogFragmentProgresss mDialogFragmentProgresss;
    /**
     * The profile and request fields below are overwritten from intent extras in initData, except
     * signatureUrl, which only the upload callback sets; getStringExtra gives null for a missing
     * extra, so any of them can end up null.
     */
    private String dsex = "";
    private String demail = "";
    private String dname = "";
    private String hid = "";
    private String did = "";
    private String pid = "";
    private String certification = "";
    private String wordcard = "";
    private String veriface = "";
    private String signatureUrl = "";
    private String authToken = "";
    /**
     * sign签名监听状态
     */
    int signatureFlag = -1;
    /**
     * Set by the skip button; once true, the header "完成" button does nothing for the rest of this
     * screen.
     */
    private boolean isSkip = false;
    /**
     * Holds the status from the last authentication reply so initRongIM's later success callback
     * can check it.
     */
    private String isauthenticate = "";
    private String departmentname = "";
    private String hospitalname = "";

    /**
     * ButterKnife.bind must run before initView, which uses stepView and mSignaturePad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authentication3);
        ButterKnife.bind(this);
        mContext = this;
        AppContext.getInstance().pushActivity(this);
        // One dialog instance is shared by the submit and skip paths and dismissed in their
        // callbacks.
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        setRightTitle("完成");
        initView();
        initData();
    }

    private void initView() {
        // Shows the step bar at the third of the three labelled steps.
        stepView.setProgress(3, 3, null, new String[]{"基本信息", "资质认证", "笔迹认证"});
        // Maps pad events to signatureFlag: 0 when a stroke starts, 1 once signed, 2 on clear; it
        // stays -1 until the first event.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                signatureFlag = 0;
            }

            @Override
            public void onSigned() {
                signatureFlag = 1;
            }

            @Override
            public void onClear() {
                signatureFlag = 2;
            }
        });
    }

    private void initData() {
        setHeadTitle(getString(R.string.authentication));
        setHeadleftBackgraud(R.drawable.icon_returned);
        // The header's right text view acts as the submit button.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSkip) {
                    // Both 0 and 1 count as signed. For example, a flag of 2 after clearing, or -1
                    // with no strokes, gives the toast instead.
                    boolean isSaveSignature = signatureFlag == 1 || signatureFlag == 0;
                    /**
                     * 已开始签名或签名完成时保存并上传签名
                     */
                    if (isSaveSignature) {
                        // The progress dialog is dismissed in authentication()'s response, or where
                        // the signature cannot be saved or uploaded.
                        mDialogFragmentProgresss.show(AuthenticationActivity3.this.getFragmentManager(), null);
                        saveSignatureBitmap();
                    } else {
                        ToastUtil.showToast("请先签名在进行提交或者点击跳过");
                    }
                }
            }
        });
        // The extra keyed "tid" fills hid; the other extras map to fields of the same name.
        Intent intent = getIntent();
        hid = intent.getStringExtra("tid");
        did = intent.getStringExtra("did");
        authToken = intent.getStringExtra("authToken");
        pid = intent.getStringExtra("pid");
        dname = intent.getStringExtra("dname");
        dsex = intent.getStringExtra("dsex");
        demail = intent.getStringExtra("demail");
        certification = intent.getStringExtra("certification");
        veriface = intent.getStringExtra("veriface");
        wordcard = intent.getStringExtra("wordcard");
        departmentname = intent.getStringExtra("departmentname");
        hospitalname = intent.getStringExtra("hospitalname");
    }


    /**
     * clear_tv only wipes the pad, while skip_tv submits without uploading a signature.
     */
    @OnClick({R.id.clear_tv, R.id.skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                mSignaturePad.clear();
                break;
            case R.id.skip_tv:
                // Setting isSkip first stops the header button from starting a second submission.
                isSkip = true;
                mDialogFragmentProgresss.show(AuthenticationActivity3.this.getFragmentManager(), null);
                // The request carries whatever signatureUrl holds, which is an uploaded URL only
                // if an earlier upload finished.
                authentication();
                break;
        }
    }

    /**
     * Only the JPEG path uploads; the SVG copy is just written locally, after the JPEG upload has
     * already been started.
     */
    public void saveSignatureBitmap() {
        String svg = mSignaturePad.getSignatureSvg();
        Bitmap bitmap = mSignaturePad.getSignatureBitmap();
        addJpgSignatureToGallery(bitmap);
        addSvgSignatureToGallery(svg);
    }

    /**
     * mkdirs also returns false when the directory already exists, so the error log appears then
     * too; the File is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG stores no alpha, so the signature is drawn onto an opaque white ARGB_8888 copy
        // before being compressed at quality 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Returns true once the file is written and the upload has been started; the result does not
     * wait for the upload, and saveSignatureBitmap ignores it.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The millisecond timestamp in the name keeps repeated saves from overwriting each
            // other.
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            LogUtil.d(TAG, "photo.toString()" + photo.getAbsolutePath());
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
            ArrayList<ImageItem> list = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.path = photo.getAbsolutePath();
            list.add(imageItem);
            // The upload helper gets the file both as an ImageItem list and as a File array, plus
            // the token from the intent.
            OssUtils ossUtils = new OssUtils(mContext, list);
            ossUtils.setAuthToken(authToken);
            File[] isFile = new File[]{photo};
            ossUtils.saveFileList(isFile);
            ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
                @Override
                public void onSuccess(List<String> list) {
                    // Every returned URL is logged, but signatureUrl always takes the first. For
                    // example, with one uploaded file it gets that file's URL.
                    for (int i = 0; i < list.size(); i++) {
                        LogUtil.d(TAG, "上传成功的签名图片是===" + list.get(i));
                        signatureUrl = list.get(0);
                    }
                    // This call is reached only after a successful upload. The failure callback
                    // closes the progress dialog and asks the user to try again.
                    authentication();
                }

                @Override
                public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                    mDialogFragmentProgresss.dismiss();
                    ToastUtil.showToast("上传失败,请重试");
                }
            });
        } catch (final IOException e) {
            e.printStackTrace();
            mDialogFragmentProgresss.dismiss();
            ToastUtil.showToast("上传失败,请重试");
        }

        return result;
    }

    /**
     * Asks the media scanner to index the file so it shows in the gallery.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * The SVG is written with the platform default charset; failures are only logged and give
     * false, and this file is never uploaded.
     */
    public boolean addSvgSignatureToGallery(String svg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(svg);
            writer.close();
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
            LogUtil.d(TAG, "svgFile.toString()" + svgFile.getAbsolutePath());
            result = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 用户认证接口
     */
    public void authentication() {
        // The anonymous BaseAllRequest receives the parsed reply in onRequest.
        new BaseAllRequest<UserInfo>() {
            @Override
            public void onRequest(UserInfo mUserInfo) {
                try {
                    // Dismissing first closes the dialog for every reply, including error codes.
                    mDialogFragmentProgresss.dismiss();
                    LogUtil.i(TAG, " loginByPhone()   UserInfo===" + mUserInfo.toString());
                    String returncode = mUserInfo.getReturncode();
                    String msg = mUserInfo.getMsg();
                    // "10000" marks success; any other code shows the server's message and stays
                    // on this screen.
                    if (returncode.equals("10000")) {
                        User data = mUserInfo.getData();
                        String token = data.getToken();
                        isauthenticate = data.getIsauthenticate();
                        String facepath = data.getFacepath();
                        String id = data.getId();
                        // The face path and token are cached, and the analytics sign-in is
                        // recorded, for every successful reply before the status branch.
                        UserCache.setAppFacePath(facepath);
                        UserCache.setAppUserToken(token);
                        MobclickAgent.onProfileSignIn(token);
                        String name = data.getName();
                        // Status "3" caches the full profile, replaces the stored user,
                        // initializes the Udesk helper and fetches the IM token, with navigation
                        // waiting for the IM connection. "O" sets user type 102, while "1", "2"
                        // and "4" set 101, and all four open the status screen. Any other status
                        // caches only the face path and token and stays here.
                        if (isauthenticate.equals("3")) {
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(data.getPhone());
                            UserCache.setAppUserToken(token);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(name);
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            // Clearing stored users before inserting leaves the returned user as
                            // the only one saved locally.
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(data);
                            //初始化udesk
                            AppUtils.initUdesk(mContext);
                            getImToken(token);
                        } else if (isauthenticate.equals("O")) {
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(data.getPhone());
                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation("O");
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(name);
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(data);
                            UserCache.setUserType(102);
                            toMain();
                        } else if (isauthenticate.equals("1")) {
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(data.getPhone());
                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(name);
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(data);
                            UserCache.setUserType(101);
                            toMain();
                        } else if (isauthenticate.equals("2")) {
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(data.getPhone());
                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(name);
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(data);
                            UserCache.setUserType(101);
                            toMain();
                        } else if (isauthenticate.equals("4")) {
                            mDialogFragmentProgresss.dismiss();
                            UserCache.setAppFacePath(facepath);
                            UserCache.setAppPhoneNumber(data.getPhone());
                            UserCache.setAppUserToken(token);
                            UserCache.setAppUserID(id);
                            UserCache.setIsAuthencitation(isauthenticate);
                            UserCache.setAppServerType();
                            UserCache.setAppUserName(name);
                            LoginCache.setLoginCache(true);
                            UserCache.setAppLoginType("Phone");
                            UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
                            userDaoUtils.deleteAll();
                            userDaoUtils.insertUser(data);
                            UserCache.setUserType(101);
                            toMain();
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing returncode or data, is logged and
                    // swallowed; the dialog has already been dismissed by then.
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.authentication(authToken, dname,
                dsex, demail, hid, did, pid, certification, wordcard,
                veriface, signatureUrl,hospitalname,departmentname));

    }

    /**
     * Opens the status screen without finishing this activity, so back returns here.
     */
    public void toMain() {
        Intent intent = new Intent(mContext, AuthStatusActivity.class);
        startActivity(intent);
    }

    /**
     * The parameter is the token from the authentication reply and shadows the authToken field
     * taken from the intent.
     */
    public void getImToken(String authToken) {
        new BaseAllRequest<ImToKen>() {
            @Override
            public void onRequest(ImToKen imToken) {
                LogUtil.d(TAG, "IMTokenRequest receive:" + imToken.toString());
                try {
                    String returncode = imToken.getReturncode();
                    String msg = imToken.getMsg();
                    LogUtil.d(TAG, "IMTokenRequest.equals(10000)==" + returncode.equals("10000"));
                    // On success the IM token is cached and then used to connect; otherwise the
                    // server message is shown.
                    if (returncode.equals("10000")) {
                        String imToKen = imToken.getData().getImtoken();
                        UserCache.setAppImToken(imToKen);
                        initRongIM(imToKen);

                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getIMToken(authToken));
    }

    /**
     * Only onSuccess acts. A bad token or an error is just logged, which leaves a status-"3" user
     * on this screen with the dialog already closed.
     */
    private void initRongIM(String imtoken) {
        RongIM.connect(imtoken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.d(TAG, "onTokenIncorrect()");

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d(TAG, "onSuccess()");
                // Only status "3", the one that fetched the IM token, moves on to the next screen.
                if (isauthenticate.equals("3")) {
                    // The getIsSend check only logs and changes nothing.
                    if (!TextUtils.isEmpty(UserCache.getIsSend())) {
                        LogUtil.d("Test", "not need send");
                    }
                    // A status-"3" user is stored as type 101, the same as statuses "1", "2" and
                    // "4".
                    UserCache.setUserType(101);
                    String facePath = UserCache.getAppFacePath();
                    // Falls back to a fixed default avatar URL when no face path was cached.
                    if (facePath == null || TextUtils.isEmpty(facePath)) {
                        facePath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1504089574583&di=c45c26305d4da6510317f909ece3b817&imgtype=0&src=http%3A%2F%2Fwww.jianbihua.cc%2Fuploads%2Fallimg%2F150618%2F15-15061P94254412.jpg";
                    }
                    String userID = UserCache.getAppUserID();
                    String imName = UserCache.getAppUserName();
                    LogUtil.d(TAG, "userID==" + userID + "   imName==" + imName + "facepath===" + facePath);
                    // Registers the cached id, name and avatar as the current chat user and asks
                    // the IM SDK to attach that info to sent messages.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userID, imName, Uri.parse(facePath)));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    toMain();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "onError()");

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the calls in onResume so each page visit and its duration are closed.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
