/*
 * Hosts the news screen: a ViewPager of one InviteNewsFragment per title in the news_list_tab
 * string array, with a TabLayout kept in step with it, and a header button that launches a
 * consultation. onCreateView builds the view once and reuses it afterwards, with initView loading
 * the titles before the pager and tabs are built from them. Both the header button and the
 * referral popup's handler run toLaunchConsultation, which goes ahead only when getAuthStatus
 * reports the user as verified. Otherwise getAuthStatus shows a status dialog, and the auth
 * dialog's callbacks either close it or open the authentication screen.
 */
package com.cydatra.doctor.fragment;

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
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.view.custom.ReferralPopup;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.custom.AuthDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorNewsFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener ,AuthDialogFragment.OnAutnClickViewListener{

    private String TAG = DoctorNewsFragment.class.getSimpleName();

    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.tablayout)
    TabLayout mTabTl;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    private View view;
    ReferralPopup referralPopup;
    private List<String> mOrderTypeList;
    private List<InviteNewsFragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    AuthDialogFragment authDialogFragment=null;
    /**
     * Runs on the main thread; a message with what == 1, for example from the ReferralPopup it is
     * handed to in initView, takes the same route as the header button.
     */
    private Handler mHand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                toLaunchConsultation();
            }
        }
    };

    /**
     * Last page passed to onVisible; -1 matches no page, so the first selection always triggers.
     */
    private int mPosition = -1;
    
    /**
     * getAuthStatus may show a dialog as a side effect, so a refused launch still gives the user
     * feedback.
     */
    private void toLaunchConsultation(){
        if(getAuthStatus()){
            startActivity(new Intent(getActivity(), MakeConsultationActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation; it must be detached from its old
        // parent first, because a view can have only one parent and adding it again would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_doctor_news, null);
            ButterKnife.bind(this,view);
            initView(view);
            // Created here with this fragment as its listener, so onClickAuth and onClickClose
            // are called from the dialog's buttons.
            authDialogFragment=new AuthDialogFragment();
            authDialogFragment.setOnAutnClickViewListener(this);
        }
        return view;
    }





    private void initData() {

    }

    /**
     * The titles must be loaded first, since initContent and initTab both iterate mOrderTypeList.
     */
    private void initView(View view) {
        mOrderTypeList = Arrays.asList(getResources().getStringArray(R.array.news_list_tab));
        referralPopup = new ReferralPopup(getActivity());
        referralPopup.setHandler(mHand);
        initContent();
        initTab();
    }

    private void initTab() {
        // 1 is TabLayout.MODE_FIXED, so all tabs share the width instead of scrolling.
        mTabTl.setTabMode(1);
        for (int i = 0; i < mOrderTypeList.size(); i++) {
            mTabTl.addTab(mTabTl.newTab().setText(mOrderTypeList.get(i)));
        }
        // Links tab selection and page swipes both ways; the tabs then take their text from the
        // adapter's getPageTitle, which returns the same strings.
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(this);
    }

    private void initContent() {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.launch_consultation);
        tabFragments = new ArrayList<>();
        // One child fragment per title, in order, so index i in tabFragments matches tab i.
        for (String tab : mOrderTypeList) {
            InviteNewsFragment inviteNewsFragment = InviteNewsFragment.newInstance(tab);
            tabFragments.add(inviteNewsFragment);
        }
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // Keeps one neighbouring page on each side alive, so switching to an adjacent tab does not
        // rebuild it.
        mContentVp.setOffscreenPageLimit(1);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips repeat notifications for the page already marked visible; for example, selecting
        // tab 2, then tab 2 again, calls onVisible only once.
        if (mPosition != position) {
            contentAdapter.getFragmentList().get(position).onVisible(true);
            mPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt fragments instead of creating new ones in getItem; the count comes from
     * the titles, which is also the size of tabFragments.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        public List<InviteNewsFragment> getFragmentList() {
            return tabFragments;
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.rightTv)
    public void onViewClicked() {
        toLaunchConsultation();
    }

    /**
     * Returns true only for a logged-in user whose cached status is "3". The statuses "2", "1" and
     * "4" each show a different dialog and return false, and a logged-out user or any other value
     * returns false with no dialog. For "1", the listener is set again when the dialog has to be
     * created here.
     */
    public boolean getAuthStatus(){
        boolean isAuth=false;
        if(AppUtils.isLogin()){
            String isAuthencitation= UserCache.getIsAuthencitation();
            if(isAuthencitation.equals("3")){
                isAuth=true;
            }else if(isAuthencitation.equals("2")){
                AppUtils.showSweetDialog(getActivity(),false,getActivity().getString(R.string.authing_str));
            }else if(isAuthencitation.equals("1")){
                if(authDialogFragment==null){
                    authDialogFragment=new AuthDialogFragment();
                    authDialogFragment.setOnAutnClickViewListener(this);
                    // Shown through the activity's framework fragment manager, not the child
                    // manager the pager uses.
                    authDialogFragment.show(getActivity().getFragmentManager(),null);
                }else{
                    authDialogFragment.show(getActivity().getFragmentManager(),null);
                }
            }else if(isAuthencitation.equals("4")){
                AppUtils.showAuthFailedSweetDialog(getActivity());
            }
        }
        LogUtil.i(TAG,"isAuth===="+isAuth);
        return isAuth;
    }
    /**
     * The screen receives the current user token under the "authToken" extra.
     */
    public void toAuthtntication(){
        Intent intent=new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtra("authToken", UserCache.getAppUserToken());
        startActivity(intent);
    }

    @Override
    public void onClickAuth() {
        // Dismisses before starting the authentication screen, so the dialog is gone when the user
        // returns.
        if(authDialogFragment!=null){
            authDialogFragment.dismiss();
            toAuthtntication();
        }
    }

    @Override
    public void onClickClose() {
        if(authDialogFragment!=null){
            authDialogFragment.dismiss();
        }
    }
}
