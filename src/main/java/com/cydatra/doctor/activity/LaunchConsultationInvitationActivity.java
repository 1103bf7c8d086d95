/*
 * Shows the doctors already in a consultation, lets the user add more through a search screen, and
 * submits the selected doctors to the server. Each onResume, and each retry from the state layout,
 * calls getInviteConsultationDoctorList. Its callback passes the reply to refreshUI, which
 * replaces searchList, and initAdapter then builds a new adapter with every doctor pre-selected.
 * addDoctor and inviteDoctor both read the selection from that adapter, which stays null until the
 * first successful load. The consultationID read in initData is used by every request and is also
 * passed to the search screen.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ConsultationDoctorAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.model.SearchConsultationDoctorList;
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
 * @description：会诊邀请
 */
public class LaunchConsultationInvitationActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.addTv)
    TextView addTv;
    @BindView(R.id.inviteBtn)
    Button inviteBtn;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    private View topview;
    private String TAG = LaunchConsultationInvitationActivity.class.getSimpleName();
    private List<SearchConsultationDoctor> searchList = new ArrayList<>();
    private ConsultationDoctorAdapter selectDoctorAdapter;
    private int intentType = 1;
    private BaseAllRequest<SearchDoctorList> inviteDoctorListRequest;
    /**
     * Set from the intent in initData; it is null when the caller omits the extra, and that null
     * is passed on to the requests and the search screen.
     */
    private String consultationID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_consultation_invitation);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        // The right header view was made invisible just above, so this handler only fires if that
        // view is shown again. When it fires, it opens a fresh copy of this screen without a
        // consultationID.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LaunchConsultationInvitationActivity.class);
                startActivity(intent);
            }
        });
        initView();
        AppContext.getInstance().pushActivity(this);
        initData();
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(LaunchConsultationInvitationActivity.this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more finish at once without fetching anything; new data comes
        // only from onResume and refreshClick.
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

    private void initData() {
        intentType = 1;
        consultationID = getIntent().getStringExtra("consultationID");
        String itemDetail = "会诊邀请";
        setHeadTitle(itemDetail);
        setHeadleftBackgraud(R.drawable.icon_returned);

    }

    /**
     * Called by the state layout's retry action; reloads the member list for the same
     * consultation.
     */
    @Override
    public void refreshClick() {
        getInviteConsultationDoctorList(consultationID);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Replaces the whole list with the server's people list instead of appending to it, then
     * rebuilds the adapter.
     */
    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails details) {
        List<SearchConsultationDoctor> searchDoctorList = new ArrayList<>();
        searchDoctorList = details.getPeoples();
        searchList.clear();
        searchList.addAll(searchDoctorList);
        initAdapter();

    }

    /**
     * Marks every doctor selected with "1" and moves the doctor whose iskefu is "1" to the top. If
     * several doctors match, only the last one found is moved. For example, [A, B(kefu), C]
     * becomes [B, A, C]. A new adapter is created on every call, so any selection made before a
     * reload is replaced by this all-selected state.
     */
    public void initAdapter() {

        SearchConsultationDoctor searchDoctor = null;

        for (int i = 0; i < searchList.size(); i++) {
            SearchConsultationDoctor searchConsultationDoctor = searchList.get(i);
            String iskefu = searchConsultationDoctor.getIskefu();
            LogUtil.d(TAG, "searchConsultationDoctor()222222222" + searchConsultationDoctor.toString());
            searchList.get(i).setIsSelect("1");
            if (iskefu.equals("1")) {

                searchDoctor = searchConsultationDoctor;

            }
        }

        if (searchDoctor != null) {
            searchList.remove(searchDoctor);
            searchList.add(0, searchDoctor);
        }


        LogUtil.d(TAG, "initAdapter()" + searchList.size());
        selectDoctorAdapter = new ConsultationDoctorAdapter(mContext, searchList);

        selectDoctorAdapter.setmOnViewClickLitener(new ConsultationDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {

            }

            @Override
            public void updateCount(int selectNum) {
                // When the count falls to zero the label is not reset and keeps its last number.
                if (selectNum > 0) {

                    inviteBtn.setText("确定(" + selectNum + ")");
                }
            }
        });

        mRecyclerView.setAdapter(selectDoctorAdapter);
        LogUtil.d(TAG, "initAdapter()222222222" + searchList.size());
        // The label starts at the full list size, which matches the all-selected state set above;
        // an empty list leaves the label unchanged.
        if (searchList.size() > 0) {
            inviteBtn.setText("确定(" + searchList.size() + ")");
        }
        mStateLayout.checkData(searchList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());       //统计页面
        MobclickAgent.onResume(this);        //统计时长
        // Runs after onCreate has read consultationID, and again each time the screen comes back
        // to the front, such as after the search screen closes, so the list is reloaded every
        // time.
        getInviteConsultationDoctorList(consultationID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());          // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @OnClick({R.id.addTv, R.id.inviteBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addTv:
                addDoctor();
                break;
            case R.id.inviteBtn:
                inviteDoctor();
                break;
        }
    }

    /**
     * 添加会诊
     */
    public void addDoctor() {
        // The selected doctor ids are passed on so the search screen can see who is already
        // chosen. The adapter is null until the first successful load; until then no doctor
        // counts as chosen.
        ArrayList<String> idList = new ArrayList<>();
        List<SearchConsultationDoctor> mSelectedList = selectDoctorAdapter == null ? new ArrayList<SearchConsultationDoctor>() : selectDoctorAdapter.getmSelectedList();
        for (int i = 0; i < mSelectedList.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + mSelectedList.get(i).toString());

            idList.add(mSelectedList.get(i).getDid());
        }

        Intent intent = new Intent(mContext, SearchConsulationDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", 5);
        intent.putStringArrayListExtra("doctorIDList", idList);
        intent.putExtra("consultationID", consultationID);
        startActivity(intent);

    }

    /**
     * 发起会诊邀请
     */
    public void inviteDoctor() {
        // Before the first load this is an empty list, and addSelectedDoctor then only shows the
        // choose-a-doctor toast.
        List<SearchConsultationDoctor> mSelectedList = selectDoctorAdapter == null ? new ArrayList<SearchConsultationDoctor>() : selectDoctorAdapter.getmSelectedList();
        for (int i = 0; i < mSelectedList.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + mSelectedList.get(i).toString());

        }
        addSelectedDoctor(consultationID, mSelectedList);
    }

    /**
     * Builds a one-off request whose callback handles the reply. Code 10000 hands the data to
     * refreshUI. Code 30001 shows no toast, and if its message is "token失效" it also clears the
     * cached token, login flag, login type and phone number. Any other code shows the server
     * message. Every path other than success, and any exception while reading the reply, asks the
     * state layout to re-check the unchanged current list.
     */
    public void getInviteConsultationDoctorList(String consultationID) {

        BaseAllRequest<SearchConsultationDoctorList> inviteDoctorListRequest = new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList searchConsultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList.toString()==" + searchConsultationDoctorList.toString());

                try {
                    String returncode = searchConsultationDoctorList.getReturncode();
                    String msg = searchConsultationDoctorList.getMsg();

                    if (returncode.equals("10000")) {


                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails details = searchConsultationDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                        refreshUI(details);

                    } else {
                        if (returncode.equals("30001")) {
                            if (msg.equals("token失效")) {
                                UserCache.setAppUserToken("");
                                LoginCache.setLoginCache(false);
                                UserCache.setAppLoginType("");
                                UserCache.setAppPhoneNumber("");
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                        mStateLayout.checkData(searchList);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    mStateLayout.checkData(searchList);
                }
            }
        };

        String usertoken = UserCache.getAppUserToken();
        // The loading view appears only when a network is available; otherwise no request is sent
        // and the no-network view is shown.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            inviteDoctorListRequest.startBaseAllRequest(RequestManage.getMdtMembers(usertoken, consultationID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }

    /**
     * Sends the dids of the selected doctors for the given consultation; a null or empty selection
     * sends nothing and shows a toast instead. On code 10000 the screen finishes. Other codes are
     * handled as in the list request, but the state layout is not touched.
     */
    public void addSelectedDoctor(String consultationId, List<SearchConsultationDoctor> mSelectedList) {
        if (mSelectedList != null && mSelectedList.size() > 0) {
            List<String> didList = new ArrayList<>();
            int n = mSelectedList.size();
            for (int i = 0; i < n; i++) {
                didList.add(mSelectedList.get(i).getDid());
            }
            BaseAllRequest<BaseBean> messageRequest = new BaseAllRequest<BaseBean>() {
                @Override
                public void onRequest(BaseBean basebean) {
                    LogUtil.d(TAG, "addSelectedDoctor receive:" + basebean.toString());

                    try {
                        String returncode = basebean.getReturncode();
                        String msg = basebean.getMsg();
                        LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                        if (returncode.equals("10000")) {
                            finish();
                        } else {

                            if (returncode.equals("30001")) {
                                if (msg.equals("token失效")) {
                                    UserCache.setAppUserToken("");
                                    LoginCache.setLoginCache(false);
                                    UserCache.setAppLoginType("");
                                    UserCache.setAppPhoneNumber("");
                                }
                            } else {
                                ToastUtil.showToast(msg);
                            }
                        }

                        LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            messageRequest.startBaseAllRequest(RequestManage.addConsultationDoctor(UserCache.getAppUserToken(), consultationId, didList));
        } else {
            ToastUtil.showToast("请先选择医生");
        }
    }

}
