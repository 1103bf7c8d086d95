/*
 * Shows the doctors taking part in a group consultation. On every resume it reads groupChatID from
 * the launching intent. If that id equals the user's own cached group id it loads the group chat
 * doctor list, otherwise the consultation doctor list, and the state layout's retry makes the same
 * choice. Both requests handle the response the same way: on success refreshUI copies the teams
 * into searchList, rebuilds the adapter, shows the add/delete bar only for the creator and stores
 * the consultation id that the add and delete buttons pass to their screens.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.MyInviteDoctorListAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.InviteDoctorList;
import com.cydatra.doctor.model.InviteDoctorTeam;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ConsultationInvitationListActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    private String TAG=ConsultationInvitationListActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.addBtn)
    Button addBtn;
    @BindView(R.id.deleteBtn)
    Button deleteBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    private View topview;

    /**
     * Each load replaces these with a fresh request object, so the page keeps only the latest one.
     */
    private BaseAllRequest<InviteDoctorList> inviteDoctorListRequest;
    private BaseAllRequest<InviteDoctorList> groupChatDoctorListRequest;
    private MyInviteDoctorListAdapter myInviteDoctorListAdapter;
    /**
     * One list instance is shared with every adapter built in initAdapter; refreshUI refills it in
     * place and checkData inspects it.
     */
    private List<InviteDoctorTeam> searchList = new ArrayList<>();

    private int intentType = 1;

    /**
     * Empty until a successful response reaches refreshUI; the add and delete screens receive
     * whatever is stored here when the button is clicked.
     */
    private String groupConsultationID = "";   //群会诊id

    /**
     * Overwritten from the intent extra on each onResume and reused by refreshClick.
     */
    private String groupChatID="";  //群聊id



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_invitation_list);
        mContext = this;
        // Binding must come after setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);

        initView();
        initData();
    }

    //监听事件
    private void initView() {
        mStateLayout.setRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more only end their spinners; neither fetches data, so
        // reloading happens through onResume or refreshClick.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        intentType = 1;
        setHeadTitle("参与会诊的医生");
        setHeadleftBackgraud(R.drawable.icon_returned);

    }

    /**
     * Creates a new adapter over searchList on each call, then lets the state layout choose its
     * view from the list contents.
     */
    public void initAdapter() {
        myInviteDoctorListAdapter = new MyInviteDoctorListAdapter(mContext, searchList);
        mRecyclerView.setAdapter(myInviteDoctorListAdapter);
        mStateLayout.checkData(searchList);
    }

    @Override
    public void refreshClick() {
        // Retries with the same request that the page used for this group chat.
        String appGroupId = UserCache.getAppGroupId();
        // An empty cached group id always leads to the consultation list, the same as in onResume.
        if (!TextUtils.isEmpty(appGroupId) && appGroupId.equals(groupChatID)) {
            getGroupChatDoctorList(groupChatID);
        } else {
            getInviteDoctorList(groupChatID);
        }
    }

    @Override
    public void loginClick() {

    }

    /**
     * Only the exact value "Y" shows the bottom bar; null, empty or any other value such as "N"
     * hides it.
     */
    private void refreshUI(InviteDoctorList.InviteDoctorListDetails inviteDoctorListDetails) {
        String iscreater = inviteDoctorListDetails.getIscreater();
        groupConsultationID = inviteDoctorListDetails.getId();
        if (!TextUtils.isEmpty(iscreater)) {
            if (iscreater.equals("Y")) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        List<InviteDoctorTeam> teams = new ArrayList<>();
        teams = inviteDoctorListDetails.getTeams();

        // Clearing and refilling keeps the same list object that the adapter and state layout were
        // given.
        searchList.clear();
        searchList.addAll(teams);

        initAdapter();
    }

    //获取多人会诊医生列表
    public void getInviteDoctorList(String groupChatID) {
        // The callback is built first and is started below only when the network is available.
        inviteDoctorListRequest = new BaseAllRequest<InviteDoctorList>() {

            @Override
            public void onRequest(InviteDoctorList inviteDoctorList) {
                LogUtil.d(TAG, "inviteDoctorList.toString()==" + inviteDoctorList.toString());
                try {

                    String returncode = inviteDoctorList.getReturncode();
                    String msg = inviteDoctorList.getMsg();

                    // Only "10000" counts as success.
                    if (returncode.equals("10000")) {//成功
                        InviteDoctorList.InviteDoctorListDetails details = inviteDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                        refreshUI(details);

                    } else if (returncode.equals("30001")) {//失败
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        mStateLayout.checkData(searchList);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Without a network the request is never started; a toast and the no-network view are
        // shown instead.
        if (NetUtil.isNetworkEnable(mContext)) {
            // The loading view stays until the callback reaches checkData, either directly or
            // through refreshUI and initAdapter.
            mStateLayout.showLoadingView();
            String token = UserCache.getAppUserToken();
            // This path calls RequestManage.getGroupChatDoctorList, while getGroupChatDoctorList
            // below calls getMyGroupChatDoctorList.
            inviteDoctorListRequest.startBaseAllRequest(RequestManage.getGroupChatDoctorList(token, groupChatID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();

        }
    }

    //获取群聊医生列表
    public void getGroupChatDoctorList(String groupChatID) {
        groupChatDoctorListRequest = new BaseAllRequest<InviteDoctorList>() {

            @Override
            public void onRequest(InviteDoctorList inviteDoctorList) {
                LogUtil.d(TAG, "inviteDoctorList.toString()==" + inviteDoctorList.toString());
                try {

                    String returncode = inviteDoctorList.getReturncode();
                    String msg = inviteDoctorList.getMsg();

                    if (returncode.equals("10000")) {//成功
                        InviteDoctorList.InviteDoctorListDetails details = inviteDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                        refreshUI(details);

                    } else if (returncode.equals("30001")) {//失败
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        mStateLayout.checkData(searchList);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            String token = UserCache.getAppUserToken();
            groupChatDoctorListRequest.startBaseAllRequest(RequestManage.getMyGroupChatDoctorList(token, groupChatID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        Intent intent = getIntent();
        groupChatID = intent.getStringExtra("groupChatID");
        //获取本人群聊的id
        String appGroupId = UserCache.getAppGroupId();
        // Example: a cached id "g1" with the extra "g1" loads the group chat list; the extra "g2",
        // or an empty cached id, loads the consultation list.
        if (!TextUtils.isEmpty(appGroupId)) {

            if (appGroupId.equals(groupChatID)) {  //自己的群聊
                getGroupChatDoctorList(groupChatID);
            } else {  //群聊接诊
                getInviteDoctorList(groupChatID);
            }
        } else {
            getInviteDoctorList(groupChatID);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.addBtn, R.id.deleteBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                Intent intent = new Intent(mContext, InviteDoctorActivity.class);
                intent.putExtra("INTENT_TYPE", 5);
                intent.putExtra("groupConsultationID", groupConsultationID);
                startActivity(intent);

                break;
            case R.id.deleteBtn:
                //删除会诊医师
                Intent intent2 = new Intent(mContext, DeleteGroupDoctorActivity.class);
                intent2.putExtra("INTENT_TYPE", 5);
                intent2.putExtra("groupConsultationID", groupConsultationID);
                startActivity(intent2);
                break;
        }
    }
}
