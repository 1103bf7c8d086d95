/*
 * Shows a web page whose URL comes from the intent in a WebView with a progress bar and a state
 * layout, and lets the header's right button send that URL into a group chat. onCreate runs
 * initView, which sets up the header button and WebView settings and exposes the activity to page
 * scripts. It then runs initData, which copies intent extras into fields and calls load. load
 * either starts loading and installs the page clients or shows a no-network view, and refreshClick
 * runs it again. The send button relies on the status, permission, group and theme fields that
 * initData fills.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import io.rong.imkit.RongIM;

public class MedicalRecordDetailsH5Activity extends BaseActivity implements View.OnClickListener, StateLayout.OnViewRefreshListener {


    private String TAG = MedicalRecordDetailsH5Activity.class.getSimpleName();
    private LinearLayout mWebContainer;
    private WebView webView;

    private ProgressBar progressBar1;
    private String hotelId = "";
    private String lat = "";
    private String lon = "";
    private String hotelName = "";
    private Context mContext;
    private String loadUrl = "";
    private String shareTitle = "";//头部标题
    /**
     * Read from the "INTENT_TYPE" extra with -1 when the extra is absent; only the value 2 turns
     * on the URL check in load.
     */
    private int intentType = -1;
    private String headTitle = "";
    private String description = "";
    /**
     * These empty-string defaults are overwritten in initData by getStringExtra, which returns
     * null for an absent extra, so they do not survive a missing extra.
     */
    private String mdtgroupID = "";
    private String consultationTheme = "";
    private String consultationAppointmentID = "";
    private String isCanLaunchConsultation = "";
    private String isfaqi = "";
    private String status = "";
    private StateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record_h5);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        mContext = this;
        // initView must come before initData, because load uses webView, mStateLayout and
        // progressBar1, which initView assigns.
        initView();

        initData();
    }

    private void initView() {
        setHeadleftBackgraud(R.drawable.icon_returned);
        // Sets the label and then shows the button, undoing the GONE set in onCreate.
        getHeadRightTextView().setText("发送链接");
        setHeadRightVisibility(View.VISIBLE);
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending is allowed only when status is "1", "4" or "5"; any other status, for
                // example "2", shows the second toast instead.
                if (status.equals("1") | status.equals("4")|status.equals("5")) {
                    // Only the value "1" lets the send go ahead; an empty or any other value shows
                    // the first toast.
                    if (!TextUtils.isEmpty(isCanLaunchConsultation) && isCanLaunchConsultation.equals("1")) {//1为是，0为否
                        //发送病历链接
                        if (!TextUtils.isEmpty(mdtgroupID) && !TextUtils.isEmpty(consultationTheme)) {
                            // If the group id or the theme is empty, the click does nothing and
                            // shows no message.
                            LogUtil.i(TAG,"mdtgroupID=="+mdtgroupID+"consultationAppointmentID=="+consultationAppointmentID);
                            if(isfaqi.equals("1")){
                               // When isfaqi is "1", the group id and appointment id pair is
                               // stored in UserCache before the chat opens.
                               UserCache.setMdtGroupIDConsultationID(mdtgroupID,consultationAppointmentID);
                            }
                            // Sends the page URL as a message to the group and then opens its
                            // chat. The chat title is the theme and the appointment id joined by
                            // "&&", so theme "A" with id "7" gives "A&&7".
                            AppUtils.sendMsg(mdtgroupID, loadUrl);
                            RongIM.getInstance().startGroupChat(mContext, mdtgroupID, consultationTheme + "&&" + consultationAppointmentID);
                        }
                    } else {
                        ToastUtil.showToast("暂时还不能进入群聊会议哦，无法发送病历链接哦");
                    }
                } else {
                    ToastUtil.showToast("当前群聊已解散，不能发送哦");
                }

            }
        });
        mStateLayout = (StateLayout) findViewById(R.id.statelayout);
        // The state layout's refresh button calls refreshClick, which runs load again.
        mStateLayout.setRefreshListener(this);//刷新按钮点击事件
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        /**
         * 用于设置webview显示字体大小。
         */
        webView.getSettings().setDefaultFixedFontSize(10);
        webView.getSettings().setDefaultFontSize(10);
        // Registers this activity with page JavaScript under the name "freelyhealth"; scripts can
        // call only the methods marked @JavascriptInterface, which here means getResultSuccess.
        webView.addJavascriptInterface(this, "freelyhealth");
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);//启用数据库缓存
    }

    private void initData() {
        Intent intent = getIntent();
        loadUrl = intent.getStringExtra("loadUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        description = intent.getStringExtra("description");
        mdtgroupID = intent.getStringExtra("mdtgroupID");
        status = intent.getStringExtra("status");
        isCanLaunchConsultation= intent.getStringExtra("isCanLaunchConsultation");
        isfaqi = intent.getStringExtra("isfaqi");
        consultationAppointmentID = intent.getStringExtra("consultationAppointmentID");
        consultationTheme = intent.getStringExtra("consultationTheme");
        LogUtil.d(TAG,"status=="+status+"isCanLaunchConsultation===="+isCanLaunchConsultation);
        LogUtil.d(TAG,"isfaqi=="+isfaqi+"consultationTheme===="+consultationTheme);
        LogUtil.d(TAG,"mdtgroupID=="+mdtgroupID+"loadUrl===="+loadUrl);
        // intentType is set before load because the URL callback installed there reads it.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        load();
        setHeadTitle(shareTitle);
        // The header's left text closes the activity at once, while onClick and onKeyDown first
        // step back through the page history.
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalRecordDetailsH5Activity.this.finish();
            }
        });
    }


    public void load() {
        // When offline, no URL is loaded and no clients are installed; a later refresh tries
        // again.
        if (NetUtil.isNetworkEnable(this)) {
            webView.loadUrl(loadUrl);
            LogUtil.d(TAG, "loadUrl22222===================" + loadUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // With intentType 2, going to a URL with the first prefix hides the header
                    // right button; the second prefix leads to no change.
                    if (intentType == 2) {
                        if (url.startsWith("https://api.clinic.example/h5/pinggu.html")) {
                            setHeadRightVisibility(View.GONE);
                        } else if (url.startsWith("https://api.clinic.example/h5/pinggu_list.html")) {

                        }
                    }
                    LogUtil.d(TAG, "url===================" + url);
                    // Every navigation is loaded into this same WebView, so links open inside the
                    // activity.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            /**
             * 网页加载进度条设置
             */
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the state layout switches to the content view and the bar hides; any
                    // value from 0 to 99 shows the bar at that progress.
                    if (newProgress == 100) {
                        mStateLayout.showContentView();
                        progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条

                        progressBar1.setProgress(newProgress);//设置进度值
                    }
                }

            });
        } else {//没联网

            ToastUtil.showToast("么有网络");
            mStateLayout.showNoNetworkView();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon steps back through page history first and closes the activity only
            // when no history is left.
            case R.id.leftIv://返回按钮
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a page-analytics span under the class name; onPause ends the same span.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Empties the container, clears history and cache, loads a blank page, pauses timers and drops
     * the WebView reference so later calls skip the cleanup.
     */
    public void destroyWebView() {
        mWebContainer.removeAllViews();
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView = null;
        }
    }

    /**
     * 重写返回键，回到前一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while page history exists; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JavaScript-interface calls arrive off the UI thread, so any view work for this callback has
     * to go through runOnUiThread.
     */
    @JavascriptInterface
    public void getResultSuccess(String friendid, String groupid, String title, String des) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });


    }

    @Override
    public void refreshClick() {
        // Each refresh loads the URL again and installs new WebView and Chrome clients.
        load();
    }

    @Override
    public void loginClick() {

    }
}
