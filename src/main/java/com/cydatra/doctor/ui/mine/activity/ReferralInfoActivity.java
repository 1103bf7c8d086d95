/*
 * Shows a screen titled "我发起的转诊" with a swipeable tab pager. It builds one MyTaskFragment per
 * title in the my_task_list_tab string array and serves them by index through an inner
 * FragmentPagerAdapter. Each time a page is selected, every fragment is told whether it is now the
 * visible one. ButterKnife binding in onCreate must come before initView, which uses the bound
 * pager and tab layout.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.fragment.MyTaskFragment;
import com.cydatra.doctor.ui.task.DoctorTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 我发起的转诊
 */
public class ReferralInfoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ContentPagerAdapter contentAdapter;
    private MyTaskFragment currentFragment;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    private List<String> mOrderTypeList;
    @BindView(R.id.tablayout)
    TabLayout mTabTl;
    private List<MyTaskFragment> tabFragments;
    private String TAG = DoctorTaskFragment.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_info);
        // Fills mContentVp and mTabTl; initView, called next, would otherwise use null views.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
    }

    private void initData() {
        setHeadTitle("我发起的转诊");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The size of this title list fixes the number of fragments, tabs and pages.
        mOrderTypeList = Arrays.asList(getResources().getStringArray(R.array.my_task_list_tab));
        // initContent, which runs next, sets the limit again to 5, so 5 is the value that applies.
        mContentVp.setOffscreenPageLimit(3);
        initContent();
        // Runs after initContent because setupWithViewPager needs the adapter already set on the
        // pager.
        initTab();
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mOrderTypeList.size(); i++) {
            mTabTl.addTab(mTabTl.newTab().setText(mOrderTypeList.get(i)));
        }
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, replacing the tabs
        // added in the loop above.
        mTabTl.setupWithViewPager(mContentVp);
    }

    /***
     * 初始化内容
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (String orderType : mOrderTypeList) {
            tabFragments.add(MyTaskFragment.newInstance(orderType));
        }

        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        mContentVp.addOnPageChangeListener(this);
        mContentVp.setOffscreenPageLimit(5);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /***
     * 通知各页面当前是否可见
     */
    @Override
    public void onPageSelected(int position) {
        // For three tabs, selecting position 1 calls onVisible with false, true, false, in index
        // order.
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == position) {
                tabFragments.get(position).onVisible(true);
            } else {
                tabFragments.get(i).onVisible(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

    }

    /***
     * activtiy生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /***
     * activtiy生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    /***
     * 内容
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initContent rather than creating new fragments.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Equal to tabFragments.size(), since initContent builds one fragment per title.
            return mOrderTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mOrderTypeList.get(position);
        }
    }
}
