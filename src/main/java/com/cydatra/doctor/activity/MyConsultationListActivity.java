/*
 * Lists the group consultations the user launched and reloads them on every resume and on each
 * pull-to-refresh. A successful response replaces myConsultationList and builds a new adapter over
 * it. StateLayout shows the loading, no-network or data view. Tapping an item opens
 * AcceptGroupConsultationActivity for that consultation, and the header's right text opens
 * LaunchGroupConsultationActivity.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.MyConsultationListAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.InviteMessage;
import com.cydatra.doctor.model.InviteMessageList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.AcceptGroupConsultationActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class MyConsultationListActivity extends BaseActivity implements StateLayout.OnViewRefreshListener, MyConsultationListAdapter.OnViewClickLitener {
    private String TAG = MyConsultationListActivity.class.getSimpleName();
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    private MyConsultationListAdapter myConsultationListAdapter;
    /**
     * Shared with every adapter built in initAdapter; cleared and refilled only on a successful
     * response.
     */
    List<InviteMessage> myConsultationList = new ArrayList<>();
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        getHeadRightTextView().setText(R.string.launch_consultation);
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLaunchConsultation();
            }
        });
        initView();
        initData();
    }

    private void initView() {
        statelayout.setRefreshListener(this);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(verticalLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);   //刷新
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // refreshComplete runs right after the request starts, not from the response
                // callback.
                getMyConsultationList();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // No paging: load-more only ends its spinner.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Called on each successful response, so a new adapter replaces the old one each time;
     * statelayout.checkData gets the refilled list.
     */
    public void initAdapter() {
        myConsultationListAdapter = new MyConsultationListAdapter(this, myConsultationList);
        myConsultationListAdapter.setOnViewClickLitener(this);
        mRecyclerView.setAdapter(myConsultationListAdapter);
        statelayout.checkData(myConsultationList);
    }

    public void getMyConsultationList() {
        BaseAllRequest<InviteMessageList> mRequest = new BaseAllRequest<InviteMessageList>() {
            @Override
            public void onRequest(InviteMessageList inviteMessageList) {
                LogUtil.d(TAG, "inviteMessageList.toString()==" + inviteMessageList.toString());
                try {
                    String returncode = inviteMessageList.getReturncode();
                    String msg = inviteMessageList.getMsg();
                    // "10000" replaces the list; any other code keeps the previous items and
                    // re-checks them with statelayout.
                    if (returncode.equals("10000")) {
                        List<InviteMessage> mdts = inviteMessageList.getData().getMdts();
                        myConsultationList.clear();
                        myConsultationList.addAll(mdts);
                        initAdapter();
                    } else {
                        ToastUtil.showToast(msg);
                        statelayout.checkData(myConsultationList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // The loading view is shown only when the request will actually be sent.
        if (NetUtil.isNetworkEnable(mContext)) {
            statelayout.showLoadingView();
            mRequest.startBaseAllRequest(RequestManage.getMyConsultationList(UserCache.getAppUserToken()));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            statelayout.showNoNetworkView();
        }
    }

    private void initData() {
        setHeadTitle("我发起的会诊");
        setHeadleftBackgraud(R.drawable.icon_returned);

    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void onResume() {
        // Reloads on every return to this screen, so a consultation created in the launch screen
        // shows up on coming back.
        getMyConsultationList();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onViewClick(View v, InviteMessage inviteMessage) {
        String mdtgroupid = inviteMessage.getMdtgroupid();
        String item = inviteMessage.getItem();
        String id = inviteMessage.getId();
        Intent intent = new Intent(mContext, AcceptGroupConsultationActivity.class);
        // The item's id goes out as groupConsultationID, and INTENT_TYPE 0 marks the launch list
        // as the source.
        intent.putExtra("groupConsultationID", inviteMessage.getId());
        intent.putExtra("mdtgroupID", mdtgroupid);
        intent.putExtra("INTENT_TYPE", 0);//从我发起的会诊列表跳转！
        startActivity(intent);
    }

    /**
     * 跳转到发起会诊
     */
    private void toLaunchConsultation() {
        // No extras are passed, so the launch screen starts with an empty form and a null taskNo.
        startActivity(new Intent(mContext, LaunchGroupConsultationActivity.class));
    }
}
