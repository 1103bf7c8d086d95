/*
 * Shows a web page in a WebView, taking the URL and title from the starting Intent and offering a
 * share button in the header. onCreate calls initView, which configures the header and WebView,
 * and then initData, which reads the extras and calls load. load either starts the page and
 * installs the clients that drive the progress bar and state layout, or shows the no-network view.
 * refreshClick from the state layout runs load again. Back navigation walks the WebView history
 * before closing, and page start and end are reported to analytics in onResume and onPause.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class CommonH5Activity extends BaseActivity implements
		View.OnClickListener, StateLayout.OnViewRefreshListener {
	private String TAG = CommonH5Activity.class.getSimpleName();

	private WebView webView;
	private LinearLayout mWebContainer;
	// 加载框
	private ProgressBar progressBar1;
	private StateLayout mStateLayout;
	private Context mContext;

	/**
	 * loadUrl and shareTitle are replaced by Intent extras in initData and become null when an
	 * extra is absent.
	 */
	private String hotelId = "";
	private String lat = "";
	private String lon = "";
	private String hotelName = "";
	private String loadUrl = "";
	private String shareTitle = "";
	/**
	 * Stays -1 when the INTENT_TYPE extra is missing; only the value 2 reveals the share button.
	 */
	private int intentType = -1;
	private String headTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_h5);
		mContext = this;
		setHeadVisibility(View.VISIBLE);
		setHeadRightVisibility(View.GONE);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		setHeadleftBackgraud(R.drawable.icon_returned);
		getHeadRightTextView().setText(R.string.share);
		// The share button starts hidden and initData makes it visible only for INTENT_TYPE 2.
		setHeadRightVisibility(View.INVISIBLE);
		getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares headTitle, which equals shareTitle after initData, together with the page
				// URL.
				shareUmeng(headTitle, shareTitle, "", loadUrl);
			}
		});
		mStateLayout = (StateLayout) findViewById(R.id.statelayout);
		mStateLayout.setRefreshListener(this);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		webView = (WebView) findViewById(R.id.webView);
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFixedFontSize(10);
		webView.getSettings().setDefaultFontSize(10);
		// 从js调用java
		webView.addJavascriptInterface(this, "freelyhealth");
		// setMixedContentMode exists only from Lollipop on; NEVER_ALLOW blocks http resources on
		// https pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// 设置图片资源自动加载
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
	}

	private void initData() {
		Intent intent = this.getIntent();
		loadUrl = intent.getStringExtra("loadUrl");
		shareTitle = intent.getStringExtra("shareTitle");
		LogUtil.d(TAG, "loadUrl====" + loadUrl);
		intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
		if (intentType == 2) {
			getHeadRightTextView().setVisibility(View.VISIBLE);
		}

		// The header title is the shareTitle extra, so a missing extra leaves it null.
		headTitle = shareTitle;
		setHeadTitle(headTitle);
		load();

		// The header's left button closes the activity at once, unlike the back key, which first
		// walks the web history.
		getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public void load() {
		// Network is checked only when load runs; when offline, the no-network view lets
		// refreshClick retry.
		if (NetUtil.isNetworkEnable(CommonH5Activity.this)) {
			webView.loadUrl(loadUrl);
			LogUtil.d(TAG, "loadUrl22222===================" + loadUrl);
			webView.setWebViewClient(new WebViewClient() {
				// 在跳转链接时强制在当前webview中加载
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links tapped inside the page load in this same WebView instead of leaving
					// the app.
					LogUtil.d(TAG, "url===================" + url);
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Progress 100 means done: show the content view and hide the bar; any lower
					// value, such as 40, shows the bar filled to 40.
					if (newProgress == 100) {
						// 网页加载完成
						mStateLayout.showContentView();
						progressBar1.setVisibility(View.GONE);
					} else {
						// 加载中
						progressBar1.setVisibility(View.VISIBLE);
						progressBar1.setProgress(newProgress);
					}

				}
			});
		} else {
			ToastUtil.showToast("么有网络");
			mStateLayout.showNoNetworkView();
		}
	}

	/**
	 * Callable from page scripts as freelyhealth.consultation(); it does nothing.
	 */
	@JavascriptInterface
	public void consultation() {}

	@Override
	public void onClick(View v) {
		// leftIv steps back in the web history when possible and otherwise closes the activity.
		switch (v.getId()) {
		case R.id.leftIv:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.rightTv:
			shareUmeng("分享", "分享内容", "", loadUrl);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, which ends the same page name, so each visible period is counted
		// once.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void destroyWebView() {
		mWebContainer.removeAllViews();
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView.freeMemory();
			// pauseTimers pauses timers for every WebView in the process, not only this one.
			webView.pauseTimers();
			webView = null;
		}
	}

	/*
	 * 点击返回上一页面而不是退出浏览器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// 设置WebView跳转到上一页面
			webView.goBack();
			// Returning true consumes the back key so the activity stays open while history
			// remains.
			return true;
		} else {
			// Other keys, or back with no history, fall through to the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Called from page scripts; the arguments are not used and the posted Runnable is empty.
	 */
	@JavascriptInterface
	public void getResultSuccess(String sel_book_number, String address,
								 String name, String iPhone) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void refreshClick() {
		// Retry from the state layout repeats the network check and load.
		load();
	}

	@Override
	public void loginClick() {
	}
}
