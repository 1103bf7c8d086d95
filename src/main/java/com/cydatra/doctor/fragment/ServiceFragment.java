/*
 * One page of an operator's service orders, either finished or unfinished. newInstance stores the
 * tab label, and onCreateView turns it into the isfinish flag and builds a pull-to-refresh list
 * whose adapter shares orderList. getOrderList runs on resume, when the page becomes visible, on
 * pull-down and on refresh, and it refills orderList from the reply. Tapping an order opens
 * ServiceDetailsActivity with that order's id.
 */
package com.cydatra.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ServicesAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.OperatorList;
import com.cydatra.doctor.model.OperatorTask;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.Operate.ServiceDetailsActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the operator's service records: the orders of one state (the tab label from
 * R.array.service_list_tab, "未完成" or "已完成", sent as isfinish "N" or "Y"). A tapped order
 * opens its details.
 */
public class ServiceFragment extends BaseFragment implements StateLayout.OnViewRefreshListener {
    private static final String TAG = "ServiceFragment";
    private static final String EXTRA_CONTENT = "content";
    private XRecyclerView mRecyclerView;
    private StateLayout mStateLayout;
    /**
     * "Y" for the finished tab and "N" for every other label.
     */
    private String isfinish = "";

    //列表展示的数据
    private List<OperatorTask> orderList = new ArrayList<OperatorTask>();
    private ServicesAdapter servicesAdapter;

    public static ServiceFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, orderType);
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any label other than "已完成", null included, gives "N".
        isfinish = "已完成".equals(getArguments().getString(EXTRA_CONTENT)) ? "Y" : "N";
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        mStateLayout = (StateLayout) view.findViewById(R.id.statelayout);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pulling down reloads the whole list through getOrderList.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getOrderList();
            }

            @Override
            public void onLoadMore() {
                // There is no paging: load-more ends at once without fetching anything.
                mRecyclerView.loadMoreComplete();
            }
        });
        servicesAdapter = new ServicesAdapter(getActivity(), orderList);
        servicesAdapter.setOnViewClickLitener(new ServicesAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, OperatorTask operatorTask) {
                //进入服务详情
                Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                // The details screen receives only the order id, under the key "orderID".
                intent.putExtra("orderID", operatorTask.getOrderid());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(servicesAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also covers the first load.
        getOrderList();
    }

    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // No view check is needed here, because BaseFragment only calls onVisible when the view
        // exists.
        if (isVisible) {
            getOrderList();
        }
    }

    @Override
    public void refreshClick() {
        getOrderList();
    }

    @Override
    public void loginClick() {

    }

    //查询服务列表
    public void getOrderList() {
        BaseAllRequest<OperatorList> operatorListRequest = new BaseAllRequest<OperatorList>() {
            @Override
            public void onRequest(OperatorList operatorList) {
                LogUtil.d(TAG, "operatorList.toString()==" + operatorList.toString());
                try {
                    // Stops the pull-down spinner first, before the reply's code is checked.
                    mRecyclerView.refreshComplete();
                    // On success the list is cleared and refilled in place, because the adapter
                    // holds this same list object.
                    if (operatorList.getReturncode().equals("10000")) {
                        orderList.clear();
                        orderList.addAll(operatorList.getData().getOpeatorOrders());
                        servicesAdapter.notifyDataSetChanged();
                        mStateLayout.checkData(orderList);
                    } else {
                        ToastUtil.showToast(operatorList.getMsg());
                        // On failure the earlier orders are kept and still passed to checkData.
                        mStateLayout.checkData(orderList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (NetUtil.isNetworkEnable(getActivity())) {
            mStateLayout.showLoadingView();
            // Uses the operator token, not the doctor token.
            operatorListRequest.startBaseAllRequest(RequestManage.getOperatorList(UserCache.getAppOperateUserToken(), isfinish));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            // With no network, no request is sent; refreshClick tries again.
            mStateLayout.showNoNetworkView();
        }
    }
}
