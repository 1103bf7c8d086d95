/*
 * Shows the participation status of one consultation as swipeable tabs, one
 * ConsultationInvitationStatusFragment for each entry of the consultation_invitation_status string
 * array. initData must run before initView because each fragment is created with the consultation
 * id read from the intent. Selecting a page tells every fragment whether it is now the visible
 * one. The header's right text is shown only when the isfaqi extra is "1" and opens a screen for
 * adding invited doctors. Back and the header's left text both just finish the activity.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.fragment.ConsultationInvitationStatusFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultationInvitationStatusActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private String TAG=ConsultationInvitationStatusActivity.class.getSimpleName();

    private TextView headTitleTv;
    private ImageView backIv;
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    /**
     * Built in the same order as mOrderTypeList, so index i holds the fragment for tab title i.
     */
    private List<ConsultationInvitationStatusFragment> tabFragments;

    private ConsultationInvitationStatusFragment currentFragment;

    private ContentPagerAdapter contentAdapter;
    private RelativeLayout headLayout;
    private TextView rightTv;
    private List<String> mOrderTypeList = new ArrayList<>();

    /**
     * Read from INTENT_TYPE, with -1 when the extra is absent.
     */
    private int intentType = 0;

    private String consultationID = "";

    private String isfaqi="";  //是不是发起者标识
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_invitation_status);
        mContext=this;
        setHeadVisibility(View.VISIBLE);
        getHeadRightTextView().setText("添加");
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChoiceDoctor();
            }
        });
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finshActivity();
            }
        });

        // Order matters: the fragments made in initView need consultationID, which initData sets.
        initData();
        initView();
    }

    //选择邀请的医生
    public void toChoiceDoctor() {
        Intent intent = new Intent(mContext, UpdateLaunchConsultationInvitationActivity.class);
        intent.putExtra("INTENT_TYPE",5);
        intent.putExtra("consultationID", consultationID);
        startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        String[] statusOrderArray = getResources().getStringArray(R.array.consultation_invitation_status);

        for (int i = 0; i < statusOrderArray.length; i++) {
            mOrderTypeList.add(statusOrderArray[i]);
        }

        mTabTl = (TabLayout) findViewById(R.id.tablayout);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);

        // initContent must set the adapter before initTab calls setupWithViewPager, which takes
        // its tab titles from getPageTitle, the same strings.
        initContent();
        initTab();
    }

    /**
     * Returns the id read from the consultationAppointmentID extra, or null if that extra was
     * missing.
     */
    public String getConsultationID(){

        return consultationID;
    }

    /**
     * 初始化TAB
     */
    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mOrderTypeList.size(); i++) {
            mTabTl.addTab(mTabTl
                    .newTab()
                    .setText(mOrderTypeList.get(i)));
        }
        mTabTl.setupWithViewPager(mContentVp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (String statusType: mOrderTypeList) {
            ConsultationInvitationStatusFragment tabFragment = ConsultationInvitationStatusFragment.newInstance(statusType,consultationID);
            tabFragments.add(tabFragment);
        }

        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        mContentVp.addOnPageChangeListener(this);
        // Keeps up to five pages on each side alive, so switching tabs does not recreate the
        // fragments.
        mContentVp.setOffscreenPageLimit(5);

    }


    /**
     * 初始化数据
     */
    private void initData() {
        setHeadTitle("参与详情");
        setHeadleftBackgraud(R.drawable.icon_returned);
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        consultationID = getIntent().getStringExtra("consultationAppointmentID");
        isfaqi = getIntent().getStringExtra("isfaqi");
        // Only "1" shows the right header text and "0" hides it; any other value leaves its
        // visibility as it was.
        if (isfaqi.equals("1")) {  //是发起者
            setHeadRightVisibility(View.VISIBLE);
        } else if (isfaqi.equals("0")) {
            setHeadRightVisibility(View.GONE);
        }

    }



    /**
     * ViewPager滑动切换
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Example with three tabs and position 1: fragments 0 and 2 get onVisible(false) and
        // fragment 1 gets onVisible(true).
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == position) {
                ConsultationInvitationStatusFragment fragment = tabFragments.get(position);
                fragment.onVisible(true);
            } else {
                tabFragments.get(i).onVisible(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The page count comes from mOrderTypeList and the pages from tabFragments; both are filled
     * from the same array, so their sizes match.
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
        public int getCount() {
            return mOrderTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mOrderTypeList.get(position);
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same finshActivity as the header's left text.
        finshActivity();
     }

    public void finshActivity(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }



}
