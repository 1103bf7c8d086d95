/*
 * Shows service records as tabs. Tab titles come from a string-array resource, and each title gets
 * one `ServiceFragment` in a `ViewPager` linked to a `TabLayout`. When a page is selected, each
 * fragment is told whether it is now visible, and the tab strip's background is swapped. The
 * header's right button sends a logout request; on success, or on an expired token, it clears
 * cached login data and opens the login screen, finishing this activity.
 */
package com.cydatra.doctor.ui.Operate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.ServiceFragment;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ServiceFragment currentFragment;
    private String TAG = ServiceRecordActivity.class.getSimpleName();

    private TextView headTitleTv;
    private ImageView backIv;
    private TextView rightTv;
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private RelativeLayout headLayout;

    /**
     * Kept index-aligned with `mOrderTypeList`. `ContentPagerAdapter.instantiateItem` overwrites
     * entries with the instances the pager actually attaches.
     */
    private List<ServiceFragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private List<String> mOrderTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        setRightTitle(getString(R.string.logout));
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();//退出登录
            }
        });
        setHeadLeftVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        // `Arrays.asList` gives a fixed-size list. Both the tab count and the page count come from
        // it, so every position is valid for both lists.
        mOrderTypeList = Arrays.asList(getResources().getStringArray(R.array.service_list_tab));
        mTabTl = (TabLayout) findViewById(R.id.tablayout);
        // A zero-height indicator hides the underline, so selection is shown only by the
        // background swap in `onPageSelected`.
        mTabTl.setSelectedTabIndicatorHeight(0);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        // `initContent` later sets the limit to 5, and that later value is the one in effect.
        mContentVp.setOffscreenPageLimit(2);
        // The adapter must be set before `initTab`, because `setupWithViewPager` rebuilds the tabs
        // from the pager adapter. The shown titles therefore come from `getPageTitle`, which reads
        // the same list.
        initContent();
        initTab();
    }

    private void initTab() {
        mTabTl.setBackgroundResource(R.drawable.button_background_1);
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        for (int index = 0; index < mOrderTypeList.size(); index++) { //添加tab选项卡
            mTabTl.addTab(mTabTl.newTab().setText(mOrderTypeList.get(index)));
        }
        mTabTl.setupWithViewPager(mContentVp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        tabFragments = new ArrayList<>();

        for (String string : mOrderTypeList) {
            // Each fragment receives its tab title as its argument, so fragment i matches title i.
            tabFragments.add(ServiceFragment.newInstance(string));
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // Registers this activity so `onPageSelected` can drive fragment visibility and the tab
        // background.
        mContentVp.addOnPageChangeListener(this);
        mContentVp.setOffscreenPageLimit(5);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setHeadTitle("服务记录");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every fragment is told its state, not just the new one. For example, with two tabs and
        // position 1, fragment 0 gets false and fragment 1 gets true.
        for (int index = 0; index < tabFragments.size(); index++) {
            if (index == position) {
                tabFragments.get(position).onVisible(true);
            } else {
                tabFragments.get(index).onVisible(false);
            }
        }
        // Only positions 0 and 1 have a background. Any other position keeps the last one set.
        if (position == 0) {

            mTabTl.setBackgroundResource(R.drawable.button_background_1);
        } else if (position == 1) {
            mTabTl.setBackgroundResource(R.drawable.button_background_2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void logout() {
        // The token is read when the button is clicked and sent with the logout request. The reply
        // decides what is cleared.
        String token = UserCache.getAppOperateUserToken();
        BaseAllRequest logoutRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "LogoutRequest receive:" + baseBean.toString());
                try {
                    String errcode = baseBean.getReturncode();
                    String errmsg = baseBean.getMsg();

                    LogUtil.d(TAG, "returncode.equals(10000)==" + errcode.equals("10000"));

                    // On success, this clears the token, login flag, login type, phone number,
                    // user name and face path, then leaves for the login screen.
                    if (errcode.equals("10000")) {//注销成功

                        ToastUtil.showToast("注销登录成功");
                        UserCache.setAppUserToken("");
                        LoginCache.setLoginCache(false);
                        UserCache.setAppLoginType("");
                        UserCache.setAppPhoneNumber("");
                        UserCache.setAppUserName("");
                        UserCache.setAppFacePath("");
                        toLogin();//跳转至登录页面
                    } else if (errcode.equals("30001")) {//token失效
                        // An expired token is treated as a completed logout and shows the same
                        // success toast. This branch clears the IM token instead of the user name
                        // and face path. Other 30001 messages do nothing visible.
                        if (errmsg.equals("token失效")) {
                            ToastUtil.showToast("注销登录成功");
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                            UserCache.setAppImToken("");
                            toLogin();
                        }
                    } else {
                        // Any other code only shows the server's message, and the user stays
                        // logged in on this screen.
                        ToastUtil.showToast(errmsg);
                    }
                    LogUtil.d(TAG, "returncode=" + errcode + ",msg=" + errmsg);
                } catch (Exception e) {
                    // A null return code or message throws inside the try and is only printed, so
                    // the user sees no feedback.
                    e.printStackTrace();
                }
            }
        };
        logoutRequest.startBaseAllRequest(RequestManage.logout(token));
    }

    public void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // If a `LoginActivity` is already in the task, the activities above it are removed.
        // `finish` then ensures this screen is gone in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除之上的activity
        intent.putExtra("LoginIntentType", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Returns the pre-built fragments by position. FragmentPagerAdapter keeps the fragment
     * instances it has attached, so instantiateItem records the instances the pager actually uses
     * in tabFragments, including those restored by the FragmentManager.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the `FragmentManager` restores a fragment, `super` returns that restored
            // instance instead of calling `getItem`. The cast relies on every page being a
            // `ServiceFragment`.
            ServiceFragment fragment = (ServiceFragment) super.instantiateItem(container, position);
            tabFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count must equal `tabFragments.size()`, which `initContent` guarantees by
            // creating one fragment per title.
            return mOrderTypeList.size();
        }

        /**
         * 此方法用来显示tab上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mOrderTypeList.get(position);
        }


    }


}
