/*
 * Shows the doctors already invited to one consultation group, fetched by the group id from the
 * launching intent, in a vertical list, and sends the selected ones as an invitation. onCreate
 * binds the views, registers the activity with AppContext and calls initData, which starts
 * getInviteDoctorList. The response callback fills searchList through refreshUI, adding "+" and
 * "-" marker entries, and initAdapter then puts a new ChoiceRecorderAdapter on that list.
 * inviteDoctor hands the adapter's selected doctors to submitInvite, which trims the last two
 * entries and posts the rest. A successful post calls AppContext's popAllActivity and closes this
 * screen.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.activity.LaunchConsultationInvitationActivity;
import com.cydatra.doctor.adapter.ChoiceRecorderAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.InviteInfo;
import com.cydatra.doctor.model.SearchDoctor;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会诊记录员
 *
 */
public class ChoiceRecorderActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    private String TAG = LaunchConsultationInvitationActivity.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;

    /**
     * Set only in initAdapter, which runs only after a fetch response with code "10000" or an
     * unlisted failure code; inviteDoctor reads it, so calling that before such a response throws
     * a NullPointerException.
     */
    private ChoiceRecorderAdapter choiceRecorderAdapter;

    /**
     * Refilled in place by refreshUI, so every adapter built by initAdapter wraps this one list
     * object. Layout after a load: the server doctors, then "+" and "-", or only "+" when the
     * server returned none.
     */
    private List<SearchDoctor> searchList = new ArrayList<>();
    private BaseAllRequest<SearchDoctorList> inviteDoctorListRequest;//获取医生列表

    private int intentType = 1;
    /**
     * Sent with every list fetch and passed to submitInvite as its isAdmin argument. It holds null
     * when the intent lacks the extra.
     */
    private String groupConsultationID = "";
    private View topview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_recorder);
        mContext = this;
        // The bound fields stay null until this runs, so it must follow setContentView and precede
        // initView, which touches mStateLayout and mRecyclerView.
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        // The right header view was just made INVISIBLE, so this listener only matters if that
        // view is shown again elsewhere.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LaunchConsultationInvitationActivity.class);
                startActivity(intent);
            }
        });
        initView();
        // Registers this screen with AppContext, so a later popAllActivity call after a successful
        // invite can reach it.
        AppContext.getInstance().pushActivity(this);
        initData();
    }

    private void initView() {
        // Routes the StateLayout retry action to refreshClick, which fetches the list again for
        // the same group id.
        mStateLayout.setRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);//允许刷新
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//刷新的样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//加载的样式
        // Both callbacks end the spinner at once without loading anything, so pull-to-refresh
        // never changes the list; only refreshClick reloads it.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();   // 这里可以给网络请求最新数据 并填充数据
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete(); // 这里可以加载更多的数据 也可以填充数据
            }
        });
    }

    private void initData() {
        intentType = 1;
        groupConsultationID = getIntent().getStringExtra("groupConsultationID");
        getInviteDoctorList(groupConsultationID);
        setHeadTitle("选择意见人");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    /**
     * 刷新事件
     */
    @Override
    public void refreshClick() {
        getInviteDoctorList(groupConsultationID);
    }

    /**
     * Example: if the server returns 3 doctors, searchList becomes 5 entries, with doctors at 0 to
     * 2, "+" at 3 and "-" at 4. If it returns 0, searchList holds just "+". A null peoples list
     * makes addAll throw, and the callback's catch swallows that.
     */
    private void refreshUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchDoctor> searchDoctorList = new ArrayList<>();
        searchDoctorList = details.getPeoples();
        searchList.clear();
        searchList.addAll(searchDoctorList);
        if (searchList.size() > 0) {
            // Marker entries are bare SearchDoctor objects whose only set field is dusername,
            // which holds "+" or "-".
            SearchDoctor searchDoctor_Last = new SearchDoctor();
            searchDoctor_Last.setDusername("+");

            searchList.add(searchDoctor_Last);

            SearchDoctor searchDoctor_Last_Del = new SearchDoctor();
            searchDoctor_Last_Del.setDusername("-");

            searchList.add(searchDoctor_Last_Del);

        } else {
            SearchDoctor searchDoctor_ = new SearchDoctor();
            searchDoctor_.setDusername("+");
            searchList.add(searchDoctor_);
        }

        initAdapter();
    }

    /**
     * Builds a fresh adapter each call rather than notifying the old one, so the new adapter
     * starts from its own initial state over the current searchList.
     */
    public void initAdapter() {
        LogUtil.d(TAG, "initAdapter()" + searchList.size()+"");

        choiceRecorderAdapter = new ChoiceRecorderAdapter(mContext, searchList);
        // This screen takes no action on item clicks or count changes; whatever the adapter does
        // internally is all that happens.
        choiceRecorderAdapter.setmOnViewClickLitener(new ChoiceRecorderAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {
            }

            @Override
            public void updateCount(int count) {
            }
        });
        mRecyclerView.setAdapter(choiceRecorderAdapter);
        LogUtil.d(TAG, "initAdapter()222222222" + searchList.size()+"");
        // Chooses the content, empty or data view from searchList. After refreshUI the list always
        // holds at least the "+" entry.
        mStateLayout.checkData(searchList);//加载View的显示
    }

    /**
     * 获取已邀请的医生列表
     *
     * @param mdtGroupId 会诊群id
     */

    public void getInviteDoctorList(String mdtGroupId) {
        // Each call makes a new request object whose callback branches on returncode. "10000"
        // rebuilds the list, "30001" may clear the cached login, and any other code redraws the
        // old list and shows msg. Exceptions, including a null returncode or msg, are only
        // printed, which leaves the StateLayout as it was, for example still on the loading view.
        inviteDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {
            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());
                try {
                    String returncode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        //成功
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();//获取包含的数据
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);
                    } else if (returncode.equals("30001")) {
                        //Token失效了就要重新获取
                        if (msg.equals("token失效")) {
                            // Login data is cleared only when msg is exactly "token失效". Other
                            // "30001" messages leave the cache untouched.
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        // The list is not rebuilt here, so checkData shows the state for whatever
                        // searchList held from the previous load.
                        mStateLayout.checkData(searchList);
                    } else {
                        // On a failure code, the doctors already loaded are kept and shown.
                        initAdapter();
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String appUserToken = UserCache.getAppUserToken();

        // When offline, no request is sent and the no-network view is shown. Its retry action
        // comes back through refreshClick.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            inviteDoctorListRequest.startBaseAllRequest(RequestManage.getInviteDoctorList(appUserToken, mdtGroupId));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    @Override
    public void loginClick() {

    }

    /**
     * Removes up to two entries from the end of doctorList itself, with no copy, so the caller's
     * list shrinks. Example: 5 entries leave 3, which are posted with isAdmin. An input of 1 or 2
     * entries leaves 0, so only a toast is shown.
     */
    public void submitInvite(String isAdmin, List<SearchDoctor> doctorList) {
        LogUtil.d(TAG, "doctorList.size()===" + doctorList.size());
        BaseAllRequest<InviteInfo> inviteInfoBaseAllRequest;//发起邀请
        inviteInfoBaseAllRequest = new BaseAllRequest<InviteInfo>() {
            @Override
            public void onRequest(InviteInfo inviteInfo) {
                LogUtil.d(TAG, "submitInvite receive:" + inviteInfo.toString());
                try {
                    String returncode = inviteInfo.getReturncode();//请求返回码
                    String msg = inviteInfo.getMsg();//返回结果的文字说明
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("发起会诊邀请成功");  //成功

                        // On success, the group name is cached under the group id only when both
                        // are non-empty. The list of open screens is then popped and this activity
                        // finished.
                        InviteInfo.InviteInfoDetails inviteInfoDetails = inviteInfo.getData();
                        String id = inviteInfoDetails.getId();//会诊id
                        String groupId = inviteInfoDetails.getMdtgroupid();
                        String groupName = inviteInfoDetails.getItem();
                        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
                            UserCache.setConsultationName(groupId, groupName);
                        }

                        AppContext.getInstance().popAllActivity();
                        finish();
                    } else if (returncode.equals("30001")) {//Token失效
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The token is read when submitInvite runs, before the request starts. A token cleared by
        // an earlier "30001" response is sent as it is stored.
        String appUserToken = UserCache.getAppUserToken();
        //提交的时候也要过滤掉增加和删除
        if (doctorList.size() > 0) {
            doctorList.remove(doctorList.size() - 1);//倒数第一位       "-号"
        }
        if (doctorList.size() > 0) {
            doctorList.remove(doctorList.size() - 1);//倒数第二位       "+号"
        }
        // This test runs after trimming, so a list that held only marker entries sends nothing.
        if(doctorList.size()>0) {
            inviteInfoBaseAllRequest.startBaseAllRequest(RequestManage.submitInvite(appUserToken, isAdmin, doctorList));
        }else{
            ToastUtil.showToast("您还没有添加医生进入群聊呢");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause below. The analytics
        // library uses the class's simple name as the page name for time spent on this screen.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void addDoctor() {
    }

    /**
     * Passes the adapter's current selection straight to submitInvite, which removes that list's
     * last two entries in place. The group id is passed as isAdmin.
     */
    public void inviteDoctor() {
        List<SearchDoctor> list = choiceRecorderAdapter.getmSelectedList();
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + list.get(i).toString());
        }
        submitInvite(groupConsultationID, list);
    }
}
