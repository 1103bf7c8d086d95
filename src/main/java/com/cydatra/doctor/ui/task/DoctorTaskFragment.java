/*
 * Shows a tab bar over a pager of task lists, with one TaskFragment for each entry in a
 * string-array resource, plus title-bar text for applying for a referral. Tapping that text, or a
 * message with what 1 on mHand, calls toReferralActivity. It opens the referral screen only when
 * getAuthStatus finds the cached user logged in and authenticated; otherwise it shows an
 * authentication prompt or starts login. A successful login result for request code 15 posts that
 * message again, so the referral attempt resumes after login. Page changes are passed to the tab
 * fragments as visibility flags.
 */
package com.cydatra.doctor.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.BaseFragment;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.ui.task.activity.ReferralActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.view.custom.ReferralPopup;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.custom.AuthDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorTaskFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AuthDialogFragment.OnAutnClickViewListener {

    @BindView(R.id.tablayout)
    TabLayout mTabTl;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    /**
     * Tab titles from R.array.task_list_tab; index i here matches index i in tabFragments and in
     * the adapter.
     */
    private List<String> mOrderTypeList;
    private List<TaskFragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Root view cached across onCreateView calls, so the pager and its fragments are built only
     * once per fragment instance.
     */
    private View view;
    private TaskFragment currentFragment;
    @BindView(R.id.rightTv)
    TextView rightTv;
    private String TAG= DoctorTaskFragment.class.getSimpleName();
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    public DoctorTaskFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call, the cached view is detached from its old parent before it is returned,
        // because a view can have only one parent. Binding and setup are skipped, so tabs and
        // pages are not added twice.
        if (view != null) {
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
            return view;
        }
        // Inflated with a null root, so the layout's root params are not resolved against
        // container.
        view = inflater.inflate(R.layout.fragment_doctor_task, null);
        ButterKnife.bind(this, view);
        initView(view);
        // Created here so that getAuthStatus and the two dialog callbacks have an instance to show
        // and dismiss.
        authDialogFragment = new AuthDialogFragment();
        authDialogFragment.setOnAutnClickViewListener(this);
        return view;
    }

    private void initView(View view) {
        // The titles must be loaded first, because both initContent and initTab iterate over them.
        mOrderTypeList = Arrays.asList(getResources().getStringArray(R.array.task_list_tab));
        // Keeps up to three pages on each side of the current page alive, so with four tabs or
        // fewer, swiping does not tear down any TaskFragment.
        mContentVp.setOffscreenPageLimit(3);
        referralPopup = new ReferralPopup(getActivity());
        referralPopup.setHandler(mHand);
        // initContent must run before initTab, because setupWithViewPager reads the pager's
        // adapter.
        initContent();
        initTab();
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mOrderTypeList.size(); i++) {
            mTabTl.addTab(mTabTl.newTab().setText(mOrderTypeList.get(i)));
        }
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter's page
        // titles, which come from the same list, and keeps tab and page selection in sync.
        mTabTl.setupWithViewPager(mContentVp);
    }

    private void initContent() {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.apply_for_referral);
        tabFragments = new ArrayList<>();
        // One fragment per title, in the same order, so getItem(i) and getPageTitle(i) describe
        // the same tab.
        for (String orderType : mOrderTypeList) {
            tabFragments.add(TaskFragment.newInstance(orderType));
        }
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        mContentVp.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one fragment is told it is visible. For example, with three tabs and position 1,
        // index 1 gets true, and indexes 0 and 2 get false.
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == position) {
                tabFragments.get(position).onVisible(true);
            } else {
                tabFragments.get(i).onVisible(false);
            }
        }
    }

    private void initData() {

    }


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
            // Counts titles; this equals tabFragments.size() because initContent builds one
            // fragment per title.
            return mOrderTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mOrderTypeList.get(position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    ReferralPopup referralPopup;

    /**
     * Uses the looper of the thread that creates the fragment. what 1 triggers a referral attempt;
     * the popup is given this handler in initView, and onActivityResult sends what 1 after login.
     */
    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toReferralActivity();
            }
        }
    };

    private void toReferralActivity() {
        // getAuthStatus shows the matching prompt or the login screen itself, so this only needs
        // to open the referral screen when it returns true.
        if(getAuthStatus()){
        startActivity(new Intent(getActivity(),ReferralActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a missing nologin extra becomes an empty string, so
        // the comparison below never runs on null.
        if (resultCode == Activity.RESULT_OK) {
            String nologin = data.getStringExtra("nologin");
              if (nologin == null) {
                  nologin = "";
              }
            LogUtil.d(TAG, "nologin====" + nologin);
            // A value of Y skips the retry; any other value, including an absent one, continues.
            if (!nologin.equals("Y")) {
                LogUtil.d(TAG, "requestCode====" + requestCode + "resultCode=" + "=" + resultCode);
                switch (requestCode) {
                    // 15 is the request code that toLogin uses, so returning from login retries
                    // the referral by posting to mHand.
                    case 15:

                        mHand.sendEmptyMessage(1);
                        break;
                    default:
                        break;

                }
            }

        }

    }

    @OnClick(R.id.rightTv)
    public void onViewClicked() {
        toReferralActivity();
    }

    AuthDialogFragment authDialogFragment = null;
    /**
     * Returns true only for a logged-in user whose cached status is 3. Statuses 1, 2 and 4 show
     * their prompt and return false, any other status shows nothing and returns false, and a
     * logged-out user is sent to login.
     */
    public boolean getAuthStatus() {
        boolean isAuth = false;
        if (AppUtils.isLogin()) {
            String  isAuthencitation = UserCache.getIsAuthencitation();
            if (isAuthencitation.equals("3")) {//认证通过
                isAuth = true;
            } else if (isAuthencitation.equals("1")) {//未认证
                // onCreateView always creates the dialog first, so this branch reuses that
                // instance.
                if (authDialogFragment == null) {
                    authDialogFragment = new AuthDialogFragment();
                    authDialogFragment.setOnAutnClickViewListener(this);
                    authDialogFragment.show(getActivity().getFragmentManager(), null);
                } else {
                    authDialogFragment.show(getActivity().getFragmentManager(), null);
                }

            } else if (isAuthencitation.equals("2")) {//认证中

                AppUtils.showSweetDialog(getActivity(),false,getActivity().getString(R.string.authing_str));
            }else if (isAuthencitation.equals("4")) {//认证失败

                AppUtils.showAuthFailedSweetDialog(getActivity());
            }
        } else {
            // Started for result with request code 15, which onActivityResult uses to resume the
            // referral.
            toLogin();
        }
        LogUtil.i(TAG, "isAuth====" + isAuth);
        return isAuth;
    }

    /**
     * Passes the cached app user token to the authentication screen under the key authToken.
     */
    public void toAuthtntication() {
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtra("authToken", UserCache.getAppUserToken());
        startActivity(intent);
    }

    public void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The intent type and the request code are both 15; onActivityResult checks only the
        // request code.
        intent.putExtra("LoginIntentType", 15);
        startActivityForResult(intent, 15);
    }

    /**
     * Dismisses the prompt before opening authentication; does nothing if no dialog exists.
     */
    @Override
    public void onClickAuth() {
        if(authDialogFragment!=null){
            authDialogFragment.dismiss();
            toAuthtntication();
        }
    }

    /**
     * Only dismisses the dialog; the getAuthStatus call that showed it has already returned false.
     */
    @Override
    public void onClickClose() {
        if(authDialogFragment!=null){
            authDialogFragment.dismiss();
        }
    }
}
