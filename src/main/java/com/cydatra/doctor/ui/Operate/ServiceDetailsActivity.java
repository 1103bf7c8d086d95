/*
 * Shows the details of one service order and the steps of its service flow. The order id comes
 * from the starting Intent, and `getOrderDetails` fetches the order with the operator token cached
 * in `UserCache`. On success, `refreshUI` fills a header view and replaces `serviceFlowList`, and
 * a new adapter is built over that list. `StateLayout` switches between loading, no-network and
 * data views. Pull-to-refresh and the state layout's retry both run the same fetch again with the
 * stored order id.
 */
package com.cydatra.doctor.ui.Operate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.ServiceFlowAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.OperatorDetails;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailsActivity extends BaseActivity implements View.OnClickListener, StateLayout.OnViewRefreshListener {
    private static final int PAY_SUCCESS = 107;
    private static final int SDK_PAY_FLAG = 108;
    private static final int SUBMIT = 109;//提交
    private String TAG = ServiceDetailsActivity.class.getSimpleName();
    private int intentType = -1;

    private List<ServiceFlow> serviceFlowList = new ArrayList<>();
    ServiceFlowAdapter serviceFlowAdapter;
    private XRecyclerView mRecyclerView;

    String orderID = "";
    private PayReq payRequest = null;
    private IWXAPI api;
    private boolean isAlive = false;

    /**
     * Step names that `refreshAdapter` turns into local `ServiceFlow` entries, in this order, with
     * ids "0" to "3".
     */
    private String[] titles = {
            "提前电话预约",
            "接车",
            "挂号",
            "完成陪护工作"
    };

    private StateLayout mStateLayout;

    private View topView;
    private TextView serviceTypeTv;
    private TextView service_objectnameTv;
    private TextView service_addressTv;
    private TextView service_explain_tv;
    private TextView valueTv;
    private TextView dateTv;
    private Button bottomBtn;
    private Button cancleBtn;
    private LinearLayout bottomLayout;
    private boolean isPay;

    private Handler mHand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    private String order_status = "";
    private String patientPhone = "";
    private String patientname = "";
    private String serviceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        setRightTitle("");
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showSweetDialog(mContext);
            }
        });
        isAlive = true;
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // `initView` must run before `initData`, because `initData` calls `getOrderDetails`, which
        // uses `mStateLayout` and `mRecyclerView`; in the other order those fields would still be
        // null.
        initView();
        initData();
    }

    private void initView() {

        mStateLayout = findViewById(R.id.statelayout);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // The header is inflated without a parent and added to the `XRecyclerView` as a header, so
        // it scrolls above the flow items. Its text views are therefore looked up on `topView`,
        // not on the activity.
        topView = LayoutInflater.from(mContext).inflate(R.layout.item_service_details_head, null);
        serviceTypeTv = topView.findViewById(R.id.serviceTypeTv);
        service_objectnameTv = topView.findViewById(R.id.service_objectnameTv);
        service_addressTv = topView.findViewById(R.id.service_addressTv);
        service_explain_tv = topView.findViewById(R.id.service_explain_tv);

        mRecyclerView.addHeaderView(topView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // `onRefresh` ends the pull indicator as soon as the request is sent, not when the reply
        // arrives. From then on, the loading view shown by `getOrderDetails` covers the wait.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getOrderDetails(orderID);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete();
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        isPay = intent.getBooleanExtra("isPay", false);
        // `orderID` is null if the starter gave no "orderID" extra. It is then stored and passed
        // unchanged to every later request and to the adapter.
        orderID = intent.getStringExtra("orderID");
        setHeadTitle(getString(R.string.service_record));
        setHeadleftBackgraud(R.drawable.icon_returned);
        getOrderDetails(orderID);
    }


    /**
     * Builds a new adapter on each call instead of notifying the old one. It wraps the same
     * `serviceFlowList` instance that `refreshUI` and `refreshAdapter` have just refilled.
     */
    public void initAdapter() {
        serviceFlowAdapter = new ServiceFlowAdapter(mContext, serviceFlowList);
        serviceFlowAdapter.setOrderID(orderID);

        serviceFlowAdapter.setmOnViewClickLitener(new ServiceFlowAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {

            }
        });
        mRecyclerView.setAdapter(serviceFlowAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 服务详情刷新
     */
    public void getOrderDetails(String orderID) {
        // The token is read on each call, so a refresh after the token changes sends the current
        // value.
        String appOperateUserToken = UserCache.getAppOperateUserToken();
        BaseAllRequest operatorDetailsRequest = new BaseAllRequest<OperatorDetails>() {
            @Override
            public void onRequest(OperatorDetails operatorDetails) {
                LogUtil.d(TAG, "operatorDetails.toString()==" + operatorDetails.toString());
                try {
                    String errcode = operatorDetails.getReturncode();
                    String errmsg = operatorDetails.getMsg();
                    // The return code is compared as a string. If `getReturncode` or `getMsg`
                    // yields null, the resulting exception is only printed by the catch below, and
                    // no state view is chosen for this reply.
                    if (errcode.equals("10000")) {
                        OperatorDetails.Details details = operatorDetails.getData();

                        refreshUI(details);


                    } else if (errcode.equals("30001")) {//token失效
                        // `checkData` gets the list left from the previous successful load, which
                        // is empty on the first load. The layout thus leaves the loading view
                        // without new data.
                        mStateLayout.checkData(serviceFlowList);
                        // Only this exact message clears the cached token, login flag, login type
                        // and phone number. Any other 30001 message leaves the caches as they are,
                        // and this screen does not navigate anywhere in either case.
                        if (errmsg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");


                        }
                    } else {
                        mStateLayout.checkData(serviceFlowList);
                        ToastUtil.showToast(errmsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        if (NetUtil.isNetworkEnable(mContext)) {
            // The loading view is shown before the request starts. From then on, checkData in
            // the reply handler replaces it.
            mStateLayout.showLoadingView();
            operatorDetailsRequest.startBaseAllRequest(RequestManage.getOperatorDetails(appOperateUserToken, orderID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }

    /**
     * Fills the header from the order details and swaps in its flow items. Each resource string is
     * a format pattern. For example, `service_object_str` receives the patient name and then the
     * phone number, in that order, and `service_address_str` receives only `hname`.
     */
    private void refreshUI(OperatorDetails.Details details) {

        LogUtil.d(TAG, "OperatorDetails===" + details.toString());
        String patientname = details.getPatientname();
        String patientphone = details.getPatientphone();
        String service_objectname = String.format(mContext.getString(R.string.service_object_str), patientname, patientphone);
        String remark = details.getRemark();

        String hname = details.getHname();
        String service_address = String.format(mContext.getString(R.string.service_address_str), hname);
        String explain = String.format(mContext.getString(R.string.explain_str), remark);
        service_explain_tv.setText(explain);
        service_addressTv.setText(service_address);
        serviceTypeTv.setText(details.getGoodname());
        service_objectnameTv.setText(service_objectname);

        // The list is cleared and refilled in place, because the adapter built by `initAdapter`
        // holds this same list object. If `getItems` returns null, `addAll` throws, and the catch
        // in `getOrderDetails` absorbs the exception.
        serviceFlowList.clear();
        serviceFlowList.addAll(details.getItems());
        mStateLayout.checkData(serviceFlowList);
        initAdapter();
    }

    /**
     * Builds the flow from the four local titles instead of from the server. Each entry gets its
     * index as its id, and only index 0 is marked finished. For example, "接车" gets id "1" and
     * finish "N", while "提前电话预约" gets id "0" and finish "Y".
     */
    public void refreshAdapter() {
        int index = 0;
        serviceFlowList.clear();
        for (String title : titles) {
            ServiceFlow flow = new ServiceFlow();
            flow.setName(title);
            flow.setFinish("N");
            flow.setId(index + "");
            if (index == 0) {
                flow.setFinish("Y");
            }
            serviceFlowList.add(flow);
            index++;
        }
        mStateLayout.checkData(serviceFlowList);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The `MobclickAgent` page start and session resume here pair with the page end and pause
        // in `onPause`. The page name is the class's simple name in both places, so the two calls
        // match.
        isAlive = true;
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    /**
     * 点击网络失败 刷新
     */
    @Override
    public void refreshClick() {
        // Called from the state layout's retry. It repeats the fetch with the order id stored by
        // `initData`.
        getOrderDetails(orderID);
    }

    @Override
    public void loginClick() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    private void cancleOrder() {
    }

}
