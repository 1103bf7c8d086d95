/*
 * Hosts a five-tab home screen and the session services that live as long as it does. onCreate
 * builds the tab bar over a pager of five fragments that cannot be swiped, starts location after
 * 500 ms and asks the server for a newer build. onResume registers the IM unread observer,
 * analytics, the customer-service message hook and the push alias, then reloads the user profile;
 * onPause and onDestroy undo these. EventBus HomePageEvent codes drive logout, badges, sharing and
 * unread counting. Every server reply is read the same way: return code "10000" means success, and
 * any other code shows its message as a toast.
 */
package com.cydatra.doctor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.udesk.PreferenceHelper;
import cn.udesk.UdeskSDKManager;
import cn.udesk.messagemanager.UdeskMessageManager;
import cn.udesk.model.MsgNotice;

import com.baidu.location.BDLocation;
import com.jaeger.library.StatusBarUtil;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseTabActivity;
import com.cydatra.doctor.adapter.Adapter;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.fragment.DoctorNewsFragment;
import com.cydatra.doctor.fragment.ForumFragment;
import com.cydatra.doctor.fragment.NewsFragment;
import com.cydatra.doctor.model.AppVersionInfo;
import com.cydatra.doctor.model.GroupInfoDetails;
import com.cydatra.doctor.model.ImToKen;
import com.cydatra.doctor.model.MyGroupInfoList;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.model.UserInfo;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.ConsultationFragment;
import com.cydatra.doctor.ui.mine.PersonalFragment3;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.ui.task.DoctorTaskFragment;
import com.cydatra.doctor.ui.team.TeamFragment;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.NotificationUtils;
import com.cydatra.doctor.utils.greendao.GroupInfoDaoUtils;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.location.BaiDuLocation;
import com.cydatra.medicallib.location.OnReceiveLocationListener;
import com.cydatra.medicallib.update.bean.CheckUpdateInfo;
import com.cydatra.medicallib.update.dialog.CustomForceUpdateDialog;
import com.cydatra.medicallib.update.dialog.CustomUpdateDialog;
import com.cydatra.medicallib.update.dialog.UpdateDialog;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.BaseViewPager;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.statistics.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the tab bar's badge-dismiss and tab-select listeners and the RongIM unread-count
 * observer, so this activity is passed as the callback when each of them is registered.
 */
public class MainActivity extends BaseTabActivity implements BadgeDismissListener, OnTabSelectListener, IUnReadMessageObserver {
    /**
     * The what-code that mHandler answers by setting the JPush alias; the timeout retry in
     * mAliasCallback reuses it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Static, so it keeps its value across activity instances; it starts at 0, which makes the
     * first back press always count as the first of a pair.
     */
    private static long LASTTIME;
    @Titles
    private static final String[] mTitles = {"团队", "转诊", "会诊", "消息", "我的"};
    @SeleIcons
    private static final int[] mSeleIcons = {R.drawable.icon_me_team_selected, R.drawable.icon_me_transfertreatment_selected, R.drawable.icon_me_consultation_selected, R.drawable.tabbar_icon_news_c,
            R.drawable.icon_me_selected};
    @NorIcons
    private static final int[] mNormalIcons = {R.drawable.icon_me_team_unselected, R.drawable.icon_me_transfertreatment_unselected, R.drawable.icon_me_consultation_unselected, R.drawable.tabbar_icon_news_n,
            R.drawable.tabbar_icon_me_n};
    /**
     * Index order of the tabs matches the order of fragments added to list, so index 4 is the last
     * tab, "我的", which the badge calls below address.
     */
    private JPTabBar mTabbar;
    private BaseViewPager mPager;
    private String TAG = MainActivity.class.getSimpleName();
    private CustomUpdateDialog mCustomUpdateDialog;
    private CheckUpdateInfo mCheckUpdateInfo;
    private CustomForceUpdateDialog mForceUpdateDialog;
    private List<Fragment> list = new ArrayList<>();
    private DoctorTaskFragment taskFragment;
    private SweetAlertDialog logoutDialog = null;
    private ForumFragment forumFragment;

    private NewsFragment newsFragment;
    private PersonalFragment3 personalFragment;

    /**
     * Raised by one for each 10010 event whose message is "1"; any other message on that code
     * resets it to zero.
     */
    private int unreadMsgCount = 0;
    private UpdateDialog mUpdateDialog;
    private BaiDuLocation mBaiDuLocationInstance;

    /**
     * Conversation types whose unread totals feed onCountChanged; any type left out of this array
     * never triggers a group refresh.
     */
    final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
    /**
     * Holds the "notoken" extra from the latest onNewIntent; the value "1" opens the logout
     * dialog.
     */
    private String noToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Makes the status bar translucent with alpha 0, so fragment content can draw behind it.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTabbar = (JPTabBar) findViewById(R.id.tabbar);
        mPager = (BaseViewPager) findViewById(R.id.view_pager);
        // Swiping is turned off, so pages change only through the tab bar once setContainer links
        // the two.
        mPager.setCanScroll(false);
        mTabbar.setSelectedColor(mContext.getResources().getColor(R.color.color_main_bg));
        mTabbar.setNormalColor(mContext.getResources().getColor(R.color.color_999999));
        // Titles and icons are set here in code and generate() builds the tabs from them; the
        // order must stay in step with the fragments added to list below.
        mTabbar.setTitles(new String[]{"团队", "转诊", "会诊", "消息", "我的"})
                .setNormalIcons(R.drawable.icon_team, R.drawable.tabbar_icon_task_n, R.drawable.tabbar_icon_consult_n, R.drawable.tabbar_icon_news_n, R.drawable.tabbar_icon_me_n)
                .setSelectedIcons(R.drawable.icon_team_2, R.drawable.tabbar_icon_task_c, R.drawable.tabbar_icon_consult_c, R.drawable.tabbar_icon_news_c, R.drawable.tabbar_icon_me_c)
                .generate();

        // forumFragment and newsFragment are created but never added to the pager; only the five
        // fragments added to list below are shown.
        forumFragment = new ForumFragment();
        TeamFragment teamFragment = new TeamFragment();
        taskFragment = new DoctorTaskFragment();
        personalFragment = new PersonalFragment3();
        newsFragment = new NewsFragment();
        DoctorNewsFragment doctorNewsFragment = new DoctorNewsFragment();
        ConsultationFragment consultationFragment = new ConsultationFragment();

        mTabbar.setTabListener(this);


        mTabbar.setIconSize(25);

        list.add(teamFragment);
        list.add(taskFragment);
        list.add(consultationFragment);
        list.add(doctorNewsFragment);
        list.add(personalFragment);
        // Page positions follow the order of these add calls: 0 team, 1 task, 2 consultation, 3
        // messages, 4 personal.
        mPager.setAdapter(new Adapter(getSupportFragmentManager(), list));
        // With five pages, a limit of 4 keeps every fragment alive off screen, so switching tabs
        // never recreates a fragment or drops its state.
        mPager.setOffscreenPageLimit(4);
        mPager.setCurrentItem(0);
        mTabbar.setSelectTab(0);
        mTabbar.setContainer(mPager);

        // The tab listener is set a second time here, after the tab bar is linked to the pager;
        // both calls pass the same object.
        mTabbar.setDismissListener(this);
        mTabbar.setTabListener(this);

        // Registered here and unregistered in onDestroy, so HomePageEvents reach this instance for
        // its whole life, even while it is in the background.
        EventBus.getDefault().register(this);

        mBaiDuLocationInstance = BaiDuLocation.getBaiDuLocationInstance(this);
        mBaiDuLocationInstance.setOnReceiveLocationListener(new OnReceiveLocationListener() {
            @Override
            public void onReceiveLocation(int errorCode, String poi, String locationDescribe, String addrStr, Double latitude, Double longitude, BDLocation bdLocation) {
                // Only errorCode 1 is taken as a usable fix; any other code leaves the cached city
                // unchanged.
                if (1 == errorCode) {
                    // The city is stored in AppCache for other screens; the lines below only log
                    // the rest of the address.
                    AppCache.setCurrentCity(bdLocation.getAddress().city);
                    LogUtil.i(TAG,"location.getAddress().city=="+bdLocation.getAddress().city);
                    LogUtil.i(TAG,"location.getAddress().address=="+bdLocation.getAddress().address);
                    LogUtil.i(TAG,"location.getAddress().cityCode=="+bdLocation.getAddress().cityCode);
                    LogUtil.i(TAG,"location.getAddress().country=="+bdLocation.getAddress().country);
                    LogUtil.i(TAG,"location.getAddress().countryCode=="+bdLocation.getAddress().countryCode);
                    LogUtil.i(TAG,"location.getAddress().district=="+bdLocation.getAddress().district);
                    LogUtil.i(TAG,"location.getAddress().province=="+bdLocation.getAddress().province);
                    LogUtil.i(TAG,"location.getAddress().street=="+bdLocation.getAddress().street);
                    LogUtil.i(TAG,"location.getAddress().streetNumber=="+bdLocation.getAddress().streetNumber);
                }
            }
        });
        // Location starts 500 ms after onCreate on the main thread's looper, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBaiDuLocationInstance.startBaiDuLocation();
            }
        }, 500);

        // The version check runs once per creation, not on each resume, so the update dialog
        // appears at most once per instance.
        getLastVersion();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume but removed only in onDestroy, so the observer stays active
        // while the activity is paused.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        //将两个统计页面时长的方法放到onResume()

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // The string is the name of the OnNewMsgNotice method below, so renaming that method means
        // changing this string too.
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.bind(this, "OnNewMsgNotice");
        // Both run on every resume: the push alias is re-sent and the profile is fetched again, so
        // changes made on other screens show up on return.
        setAlias();
        getMyInfo();
    }


    /**
     * Does anything only when no user token is cached; it puts this activity on the AppContext
     * stack and opens login with request code 1 and LoginIntentType 1.
     */
    public void toLogin() {
        if (TextUtils.isEmpty(UserCache.getAppUserToken())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            AppContext.getInstance().pushActivity(MainActivity.this);
            intent.putExtra("LoginIntentType", 1);
            startActivityForResult(intent, 1);
            return;
        }
    }

    /**
     * Gives outside code access to the tab bar, for example to set badges.
     */
    public JPTabBar getTabbar() {
        return mTabbar;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeat events from a held key are ignored, so only a separate press counts toward the
        // double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two presses within 1500 ms end the process. For example, a press at t=0 shows the
            // toast and stores 0, and a press at t=1200 gives 1200 > 1500 false, so System.exit
            // runs; a press at t=2000 would show the toast again instead.
            if (System.currentTimeMillis() - LASTTIME > 1500) {
                ToastUtil.showToast("再按一次退出");
                LASTTIME = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // The back key is always consumed here, so the default back handling never runs from
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDismiss(int position) {
    }

    @Override
    public void onTabSelect(int index) {

    }

    @Subscribe
    public void onEventMainThread(HomePageEvent event) {
        LogUtil.d(TAG, "HomePageEvent   ==" + event.toString());
        String message = event.getMessage();
        int stateCode = event.getStateCode();
        // Code 1002 ends the session: it clears the token, login flag, login type, phone number,
        // stored users, IM token and user id, then opens login and finishes. It has its own if,
        // not the chain below, but 1002 matches none of those codes, so nothing else runs for it.
        if (stateCode == 1002) {
            UserCache.setAppUserToken("");
            LoginCache.setLoginCache(false);
            UserCache.setAppLoginType("");
            UserCache.setAppPhoneNumber("");
            new UserDaoUtils(mContext).deleteAll();
            UserCache.setAppImToken("");
            UserCache.setAppUserID("");
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("LoginIntentType", 1);
            startActivity(intent);
            finish();
        }
        // 10030 only finishes this activity and keeps all cached session data, unlike 1002.
        if (stateCode == 10030) {
            finish();
        } else if (stateCode == 10040) {
            // no action for this state code
        } else if (stateCode == 10010) {//有新未读消息
            // message is compared with equals, so a 10010 event with a null message throws here.
            if (message.equals("1")) {
                unreadMsgCount++;
            } else {
                unreadMsgCount = 0;
            }
        } else if (stateCode == 103) {
            LogUtil.i(TAG, "stateCode==103");
            // The share link ends with the current user id from UserCache, so each user shares a
            // link that names them.
            shareUmeng("这个App太棒了", "医生之间进行学术交流，疑难会诊，病例讨论，双向会诊………", "", "https://api.doctorapp.example/h5/shareDoctorAppDownload.html?userid=" + UserCache.getAppUserID());
        } else if (stateCode == 10011) {
            String content = event.getMessage();
            // 10011 shows a badge with empty text on the last tab; the message read just above
            // plays no part in the badge.
            mTabbar.showBadge(4, "", true);
        } else if (stateCode == 10012) {
            // 10012 sets the last tab's badge count to 0.
            mTabbar.showBadge(4, 0, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and onResume; the Umeng page timing is already
        // closed in onPause.
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.unBind(this);

    }


    @Override
    public void onCountChanged(int i) {
        LogUtil.i(TAG, "onCountChanged====" + i);
        // The tab bar null check stops a group reload from starting before onCreate has set up the
        // views.
        if (mTabbar != null) {
            getMyAllGroups();
        }
    }


    /**
     * Fetches the newest release info and, when the server's version code is higher than the
     * installed one and a download path exists, opens an update dialog. Any exception while
     * reading the reply is caught and only printed, so a bad reply never shows a dialog.
     */
    public void getLastVersion() {
        BaseAllRequest<AppVersionInfo> request = new BaseAllRequest<AppVersionInfo>() {
            @Override
            public void onRequest(final AppVersionInfo appVersionInfo) {
                LogUtil.d(TAG, "appVersionInfo.toString()==" + appVersionInfo.toString());
                try {
                    String returncode = appVersionInfo.getReturncode();
                    String msg = appVersionInfo.getMsg();
                    if (returncode.equals("10000")) {
                        AppVersionInfo.VersionInfo versionInfo = appVersionInfo.getData();
                        if (versionInfo != null) {
                            LogUtil.d(TAG, "versionInfo != null==" + versionInfo.toString());
                            String loadPath = versionInfo.getPath();
                            String versionNumber = versionInfo.getVersionname();
                            String isforce = versionInfo.getIsforce();
                            String versioncode = versionInfo.getVersioncode();
                            int appVersionCode = AppUtils.getAppVersionCode(mContext);
                            // The server sends versioncode as a string, and the text "null" counts
                            // as missing. For example, "25" against an installed code of 20 offers
                            // the update, while "20" does not. A value that is not a number throws
                            // NumberFormatException and ends in the catch below.
                            if (versioncode != null && !versioncode.equals("null") && Integer.valueOf(versioncode) > appVersionCode) {
                                // The default is 1, so any isforce value other than "0" (including
                                // "1" or an unknown string) takes the forced-update path. A null
                                // isforce throws at the equals call.
                                int isforce1 = 1;
                                if (isforce.equals("1")) {
                                    isforce1 = 1;
                                } else if (isforce.equals("0")) {
                                    isforce1 = 0;
                                }

                                String updateInfo = versionInfo.getUpdateinfo();
                                LogUtil.i(TAG, "loadPath====" + loadPath
                                        + "versionNumber==" + versionNumber + "isforce" + isforce1 + "updateInfo==" + updateInfo);
                                // An empty download path skips the dialog even when the version is
                                // newer.
                                if (versionInfo != null && !TextUtils.isEmpty(loadPath)) {
                                    initUpdate(loadPath, versionNumber, isforce1, updateInfo);

                                }
                            }
                        } else {
                            LogUtil.d(TAG, "versionInfo == null==" + versionInfo.toString());
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.startBaseAllRequest(RequestManage.getLastVersion());
    }

    /**
     * Fills mCheckUpdateInfo from the reply and picks a dialog by isforce1. Release time, size and
     * version code are fixed values, and only the URL, version name and description come from the
     * server, so the dialogs always show that fixed time and size.
     */
    private void initUpdate(String loadPath, final String versionNumber, final int isforce1, String updateInfo) {
        mCheckUpdateInfo = new CheckUpdateInfo();
        mCheckUpdateInfo.setAppName(getString(R.string.app_name))
                .setIsForceUpdate(1)
                .setNewAppReleaseTime("2016-10-14 12:37")
                .setNewAppSize(12.3f)
                .setNewAppUrl(loadPath)
                .setNewAppVersionCode(20)
                .setNewAppVersionName(versionNumber)
                .setNewAppUpdateDesc(updateInfo);
        if (isforce1 == 1) {
            forceUpdateDialogClick();
        } else if (isforce1 == 0) {
            CustomUpdateDialogClick();
        }

    }

    /**
     * Overwrites the force flag with 0, so the check that follows is always true and the forced
     * dialog always appears when this runs. It needs mCheckUpdateInfo, so it must come after
     * initUpdate.
     */
    public void forceUpdateDialogClick() {
        // 直接写死强制更新
        mCheckUpdateInfo.setIsForceUpdate(0);
        if (mCheckUpdateInfo.getIsForceUpdate() == 0) {
            mForceUpdateDialog = new CustomForceUpdateDialog(mContext);
            mForceUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle("版本更新")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName(mCheckUpdateInfo.getAppName() + ".apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
                    .show();
        }
    }

    public void CustomUpdateDialogClick() {
        // Sets the flag to 1 just before testing it, so this dialog always shows. It can be
        // dismissed by touching outside, and it shows download progress and the app icon.
        mCheckUpdateInfo.setIsForceUpdate(1);
        if (mCheckUpdateInfo.getIsForceUpdate() == 1) {
            mCustomUpdateDialog = new CustomUpdateDialog(mContext);
            mCustomUpdateDialog.setCanceledOnTouchOutside(true);
            mCustomUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle("版本更新")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName(mCheckUpdateInfo.getAppName() + ".apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
                    .setShowProgress(true)
                    .setIconResId(R.drawable.ic_launcher)
                    .setAppName(mCheckUpdateInfo.getAppName())
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page timing and session pause opened in onResume; each onResume call must be
        // matched by these.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    /**
     * 新消息提醒
     */
    public void OnNewMsgNotice(MsgNotice msgNotice) {
        // A null notice skips the system notification, but the unread count below is still read
        // and sent.
        if (msgNotice != null) {
            LogUtil.d(TAG, " msgNotice.getContent()===" + msgNotice.getContent());
            NotificationUtils.getInstance().notifyMsg(mContext, msgNotice.getContent());
        }


		/*获取消息总数*/
        String mDefaultToken = "sdktoken";
        String mPreferenceName = "init_base_name";
        String token = PreferenceHelper.readString(mContext, mPreferenceName, mDefaultToken);
        int count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(mContext, token);

        LogUtil.d(TAG, "UDESK   count====" + count);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = count;
        mHand.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor on the main thread, so messages sent to it run on the
     * UI thread even when OnNewMsgNotice is called from another thread.
     */
    private Handler mHand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // Unboxes the count that OnNewMsgNotice boxed into obj; a message 101 without an
                // Integer obj would throw here.
                int count = (Integer) msg.obj;
            }
        }
    };

    /**
     * Runs alias registration on the main looper; the timeout branch of mAliasCallback posts back
     * here, which gives the retry loop.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // obj holds the alias (the user token from setAlias, or the alias returned on
                    // a timeout); tags are passed as null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
            LogUtil.d(TAG, "logs============" + logs);
        }
    };

    private void setAlias() {
        // The login token itself is the push alias, so each login gets a new alias. Only "empty"
        // or "***" is logged, never the token value.
        String token = UserCache.getAppUserToken();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, token));
        LogUtil.d(TAG, "token=============" + (TextUtils.isEmpty(token) ? "empty" : "***"));
    }

    /**
     * Sends a group-list request only when a token is cached. For each group with both an id and a
     * name, it stores the group in the local table, caches the name by id, and updates RongIM's
     * group cache with a fixed portrait. Groups missing either field are skipped. A failure while
     * reading the reply is caught and printed.
     */
    public void getMyAllGroups() {
        BaseAllRequest<MyGroupInfoList> request = new BaseAllRequest<MyGroupInfoList>() {
            @Override
            public void onRequest(MyGroupInfoList myGroupInfoList) {
                LogUtil.d(TAG, "MyGroupInfoList.toString()==" + myGroupInfoList.toString());
                try {
                    String returncode = myGroupInfoList.getReturncode();
                    String msg = myGroupInfoList.getMsg();
                    if (returncode.equals("10000")) {

                        List<GroupInfoDetails> groups = myGroupInfoList.getData().getGroups();
                        if (groups != null && groups.size() > 0) {
                            GroupInfoDaoUtils groupInfoDaoUtils = new GroupInfoDaoUtils(mContext);
                            for (int i = 0; i < groups.size(); i++) {
                                GroupInfoDetails groupInfoDetails = groups.get(i);
                                String groupid = groupInfoDetails.getGroupid();
                                String groupname = groupInfoDetails.getGroupname();
                                if (!TextUtils.isEmpty(groupname)&&!TextUtils.isEmpty(groupid)) {

                                    // The insert result is only logged; a failed insert does not
                                    // stop the name cache and RongIM update that follow.
                                    boolean b = groupInfoDaoUtils.insertGroupInfo(groupInfoDetails);
                                    LogUtil.i(TAG,"添加群组信息成功=="+b);
                                    UserCache.setConsultationName(groupid, groupname);
                                    Group consultationGroup = new Group(groupid, groupname, Uri.parse("http://oss.example/img/20170915/90f4ee8723b24ea08fe85915dad7c7b7.jpg"));
                                    RongIM.getInstance().refreshGroupInfoCache(consultationGroup);
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            request.startBaseAllRequest(RequestManage.getMyAllGroups(token));
        }
    }

    /**
     * 获取我的个人信息
     */
    public void getMyInfo() {
        // The token is read once before the request is built; with no token the request is built
        // but never sent, so a logged-out user gets no profile call.
        String token = UserCache.getAppUserToken();
        {
            BaseAllRequest<UserInfo> request = new BaseAllRequest<UserInfo>() {
                @Override
                public void onRequest(UserInfo userinfo) {
                    try {
                        LogUtil.i(TAG, " loginByPhone()   UserInfo===" + userinfo.toString());
                        String returncode = userinfo.getReturncode();
                        String msg = userinfo.getMsg();

                        if (returncode.equals("10000")) {
                            User data = userinfo.getData();
                            // Only a success code passes the user to refreshUI; other codes show
                            // the server message as a toast.
                            refreshUI(data);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            if (!TextUtils.isEmpty(token)) {
                request.startBaseAllRequest(RequestManage.getMyUserInfo(token));
            }
        }
    }

    /**
     * Copies the fetched profile into UserCache, marks the session as logged in with type "Phone",
     * and replaces the local user table with this one user by deleting all rows before inserting.
     * The token is read from the cache again and attached to the user object only when it is not
     * empty.
     */
    private void refreshUI(User obj) {
        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            obj.setToken(token);
        }
        String userid = obj.getId();
        String name = obj.getName();
        String sex = obj.getSex();
        String email = obj.getEmail();
        String hname = obj.getHname();
        String dname = obj.getDname();
        String pname = obj.getPname();
        String introduction = obj.getIntroduction();
        String certification = obj.getCertification();
        String workcard = obj.getWorkcard();
        String facepath = obj.getFacepath();
        String menzhen = obj.getMenzhen();
        UserCache.setAppUserID(userid);
        UserCache.setIsAuthencitation(obj.getIsauthenticate());
        UserCache.setAppFacePath(facepath);
        UserCache.setAppPhoneNumber(obj.getPhone());
        // Writes back the token that was just read from the cache, so the stored token value does
        // not change.
        UserCache.setAppUserToken(token);
        UserCache.setAppServerType();
        UserCache.setAppUserName(name);
        LoginCache.setLoginCache(true);
        UserCache.setAppLoginType("Phone");
        UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
        userDaoUtils.deleteAll();
        userDaoUtils.insertUser(obj);

    }

    /**
     * Fetches the IM token with the app token, caches it, and connects to RongIM with it. The
     * connection starts only when the return code is "10000"; other codes show a toast.
     */
    public void getImToken(String token) {
        new BaseAllRequest<ImToKen>() {
            @Override
            public void onRequest(ImToKen imToKen) {
                LogUtil.d(TAG, "IMTokenRequest receive:" + imToKen.toString());
                try {
                    String returncode = imToKen.getReturncode();
                    String msg = imToKen.getMsg();
                    LogUtil.d(TAG, "IMTokenRequest.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        String imtoken = imToKen.getData().getImtoken();
                        UserCache.setAppImToken(imtoken);
                        initRongIM(imtoken);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getIMToken(token));
    }

    /**
     * 连接融云服务器
     *
     * @param token
     */
    private void initRongIM(String token) {
        // On success, the current user's id, name and face path are read from UserCache, so
        // refreshUI must already have filled them. An incorrect token or a connection error is
        // only logged.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.d(TAG, "onTokenIncorrect()");
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.d(TAG, "onSuccess()");
                if (!TextUtils.isEmpty(UserCache.getIsSend())) {
                    LogUtil.d("Test", "not need send");
                }
                UserCache.setUserType(101);
                String facepath = UserCache.getAppFacePath();
                // A missing or empty face path is replaced with a fixed image URL so that RongIM
                // always gets a usable portrait URI.
                if (facepath == null || TextUtils.isEmpty(facepath)) {
                    facepath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1504089574583&di=c45c26305d4da6510317f909ece3b817&imgtype=0&src=http%3A%2F%2Fwww.jianbihua.cc%2Fuploads%2Fallimg%2F150618%2F15-15061P94254412.jpg";
                }
                String userID = UserCache.getAppUserID();
                String imName = UserCache.getAppUserName();
                LogUtil.d(TAG, "userID==" + userID + "   imName==" + imName + "facepath===" + facepath);
                RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userID, imName, Uri.parse(facepath)));
                // Sending the user info with each message lets the receivers show the sender's
                // name and portrait.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "onError()");
            }
        });
    }

    /**
     * Token失效，是否要退出登录
     *
     * @param mContext
     * @param isKicked
     */
    public void showLogut(Context mContext, boolean isKicked) {
        // Each call replaces logoutDialog with a new dialog, so the showing check below is made on
        // the new instance.
        logoutDialog = new SweetAlertDialog(mContext, false);
        logoutDialog.setTitleText("退出登录通知");
        logoutDialog.setContentText("登录token已失效，需要重新登录账号");
        logoutDialog.setConfirmText("重新登录");
        logoutDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                intent.putExtra("LoginIntentType", 1);
                if (isKicked) {
                    intent.putExtra("kickedByOtherClient", true);
                }
                mContext.startActivity(intent);
            }
        });

        if (logoutDialog != null && !logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-launching this activity with "notoken" set to "1" shows the logout dialog with
        // isKicked true; any other value, or no extra at all, is ignored.
        noToken = intent.getStringExtra("notoken");

        if (!TextUtils.isEmpty(noToken)) {
            if (noToken.equals("1")) {
                showLogut(mContext, true);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult()===requestCode==" + requestCode);
        // Only request code 10012 is handled. The first entry of grantResults decides the outcome:
        // denied shows a toast, and granted opens the AppUtils dialog.
        if (requestCode == 10012) {

            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Permission Denied
                ToastUtil.showToast("权限被禁止");
            } else {
                AppUtils.showSweetDialog(mContext);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
