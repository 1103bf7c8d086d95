/*
 * Shows a consultation group's invited doctors in a four-column grid, ending with a "+" cell and,
 * when doctors exist, a "-" cell, and sends the invitation when inviteBtn is tapped. Loading
 * follows the same path: initData, then getInviteDoctorList, then refreshUI, which appends the
 * markers, then initAdapter. Taps on the "+" cell open InviteDoctorActivity, and taps on the "-"
 * cell open DeleteInviteDoctorActivity and close this screen. The button passes the whole
 * searchList to submitInvite, which trims the markers from a copy and posts the rest.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.InviteDoctorListAdapter;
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

public class ConsultationInvitationActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    private String TAG = ConsultationInvitationActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    /**
     * Replaced on each initAdapter call. Its click listener reads searchList and
     * groupConsultationID at click time, not when it was built.
     */
    private InviteDoctorListAdapter inviteDoctorListAdapter;
    /**
     * Refilled in place by refreshUI. When doctors exist, the "+" marker sits at size-2 and "-" at
     * size-1; with no doctors it holds only "+". The click routing in initAdapter depends on this
     * layout.
     */
    private List<SearchDoctor> searchList = new ArrayList<>();


    private BaseAllRequest<SearchDoctorList> inviteDoctorListRequest;
    private int intentType = 1;
    /**
     * Taken from the intent extra in initData. It is sent with each fetch, forwarded to the invite
     * and delete screens, and passed to submitInvite as isAdmin.
     */
    private String groupConsultationID = "";
    private View topview;
    @BindView(R.id.inviteBtn)
    Button inviteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_invitation);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        // The view is INVISIBLE at this point. If shown, a click would stack another instance of
        // this same activity.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ConsultationInvitationActivity.class);
                startActivity(intent);
            }
        });
        initView();
        // Registers this screen with AppContext so the popAllActivity call after a successful
        // invite can reach it.
        AppContext.getInstance().pushActivity(this);
        initData();
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);

        // Four cells per row, so the "+" and "-" markers appear as the last cells of the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);//允许刷新
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//刷新的样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//加载的样式
        // These callbacks end the spinner at once without fetching. Reloading happens only through
        // refreshClick from the StateLayout.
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
        // Null when the extra is missing, and that null is then used for the fetch and the
        // forwarded intents.
        groupConsultationID = getIntent().getStringExtra("groupConsultationID");
        getInviteDoctorList(groupConsultationID);
        setHeadTitle("会诊邀请");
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
     * Example: 2 doctors from the server give 4 entries, "+" at index 2 and "-" at index 3. No
     * doctors give the single entry "+".
     */
    private void refreshUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchDoctor> searchDoctorList = new ArrayList<>();
        searchDoctorList = details.getPeoples();
        searchList.clear();
        searchList.addAll(searchDoctorList);
        if (searchList.size() > 0) {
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
     * position is compared against searchList indices. Example with 5 entries: position 3 (size-2)
     * opens InviteDoctorActivity, position 4 (size-1) opens DeleteInviteDoctorActivity, and
     * positions 0 to 2 do nothing. With a single entry, any position opens InviteDoctorActivity.
     */
    public void initAdapter() {
        LogUtil.d(TAG, "initAdapter()" + searchList.size() + "");
        inviteDoctorListAdapter = new InviteDoctorListAdapter(mContext, searchList);
        inviteDoctorListAdapter.setmOnViewClickLitener(new InviteDoctorListAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {
                // The one-entry case must be tested first: size-2 would be -1, so no position
                // would match the "+" branch.
                if(searchList.size() == 1){
                    Intent intent = new Intent(mContext, InviteDoctorActivity.class);
                    intent.putExtra("INTENT_TYPE",5);
                    // Only the invite intents carry FLAG_ACTIVITY_NEW_TASK; the delete intent
                    // below does not.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("groupConsultationID",groupConsultationID);
                    startActivity(intent);

                }else if(position == searchList.size()-2){
                    Intent intent = new Intent(mContext, InviteDoctorActivity.class);
                    intent.putExtra("INTENT_TYPE",5);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("groupConsultationID",groupConsultationID);
                    startActivity(intent);

                }else if(position == searchList.size()-1){
                    Intent intent = new Intent(mContext, DeleteInviteDoctorActivity.class);
                    intent.putExtra("INTENT_TYPE",5);
                    intent.putExtra("groupConsultationID",groupConsultationID);
                    startActivity(intent);
                    // The screen closes after opening the delete screen, so going back from there
                    // does not return to this list.
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(inviteDoctorListAdapter);
        LogUtil.d(TAG, "initAdapter()222222222" + searchList.size() + "");
        // After refreshUI, searchList holds at least the "+" entry, so checkData gets a non-empty
        // list.
        mStateLayout.checkData(searchList);//加载View的显示
    }

    /**
     * 获取邀请的医生的列表
     *
     * @param mdtGroupId 会诊群id
     */

    public void getInviteDoctorList(String mdtGroupId) {
        // Branches on returncode: "10000" rebuilds the grid, "30001" may clear the login cache,
        // and any other code shows msg. The last two redraw the state for the previous searchList.
        // Exceptions, such as a null returncode or msg, are only printed and leave the loading
        // view up.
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
                            // Cached login data is wiped only when msg is exactly "token失效".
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
        String appUserToken = UserCache.getAppUserToken();

        // When offline, nothing is sent and the no-network view appears; retry comes back through
        // refreshClick.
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
     * Trims the trailing "-" and "+" from a copy of doctorList, then submits what remains. If only
     * "+" was present, nothing is sent.
     */
    public void submitInvite(String isAdmin, List<SearchDoctor> doctorList) {
        LogUtil.d(TAG, "doctorList.size()===" + doctorList.size());
        BaseAllRequest<InviteInfo> inviteInfoBaseAllRequest;
        inviteInfoBaseAllRequest = new BaseAllRequest<InviteInfo>() {
            @Override
            public void onRequest(InviteInfo inviteInfo) {
                LogUtil.d(TAG, "submitInvite receive:" + inviteInfo.toString());
                try {
                    String returncode = inviteInfo.getReturncode();//请求返回码
                    String msg = inviteInfo.getMsg();//返回结果的文字说明
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // Only "10000" counts as success. Any other code except "30001" shows the
                    // server's msg in a toast.
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("发起会诊邀请成功");  //成功

                        InviteInfo.InviteInfoDetails inviteInfoDetails = inviteInfo.getData();
                        String id = inviteInfoDetails.getId();
                        String groupId = inviteInfoDetails.getMdtgroupid();
                        String groupName = inviteInfoDetails.getItem();
                        // The group name is cached under the group id only when both values are
                        // non-empty.
                        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
                            UserCache.setConsultationName(groupId, groupName);
                        }

                        // Pops the screens registered with AppContext, including this one pushed
                        // in onCreate, then finishes.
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
        // The token is read when submitInvite runs, so a value cleared by an earlier "30001"
        // response is sent as stored.
        String appUserToken = UserCache.getAppUserToken();

        //提交的时候也要过滤掉增加和删除
        doctorList = new ArrayList<>(doctorList);
        if (doctorList.size() > 0) {
            // Works on a copy, so the shown list keeps its tail.
            doctorList.remove(doctorList.size() - 1);//倒数第一位       "-号"
        }
        if (doctorList.size() > 0) {
            doctorList.remove(doctorList.size() - 1);//倒数第二位       "+号"
        }
        // Example: 2 doctors plus "+" and "-" give a copy of 4, trimmed to 2, which are posted. A
        // list holding only "+" is trimmed to 0, so only the toast appears.
        if(doctorList.size()>0) {
            inviteInfoBaseAllRequest.startBaseAllRequest(RequestManage.submitInvite(appUserToken, isAdmin, doctorList));
        }else{
            ToastUtil.showToast("您还没有添加医生进入群聊呢");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd and onPause below, so analytics times this screen under its class's
        // simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.inviteBtn)
    public void onViewClicked() {

        // searchList is passed by reference and the group id goes in as isAdmin.
        submitInvite(groupConsultationID, searchList);
    }
}
