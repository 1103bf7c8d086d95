/*
 * Lets the user search a paged list of hospitals by name and hands the chosen hospital's id and
 * name back to the calling screen as an activity result. Typing, pull-to-refresh and load-more all
 * go through getHospitalList, whose asynchronous reply lands in refreshUI. refreshUI either
 * replaces or appends to searchList2 depending on loadType, and pageNo chooses the page requested.
 * Those fields, plus searchContent, are shared state that each trigger sets before its request
 * starts. A click on a list row builds the result and finishes the activity.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.mine.HospitalDepartmentAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.model.mine.SearchInfoList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.location.BaiDuLocation;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.utils.clickview.AntiShakeUtil;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院查询Activity
 */

public class SearchHospitalActivity extends BaseActivity {
    @BindView(R.id.search_edit)
    EditTextWithCompound searchEdit;
    private BaiDuLocation mBaiDuLocationInstance;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    // 意图类型，1转认证，2转修改信息
    private int intentType = 0;
    private String TAG = SearchHospitalActivity.class.getSimpleName();
    private BaseAllRequest<SearchDoctorList> searchDoctorListRequest;
    /**
     * Backing list shared with the adapter; replace paths clear and refill it in place, and row
     * clicks read from it by position.
     */
    private List<HospitalsQueryCriteria> searchList2 = new ArrayList<>();
    private HospitalDepartmentAdapter hospitalDepartmentAdapter;
    @BindView(R.id.headView)
    LinearLayout headView;
    /**
     * Page size sent with each request and also the end-of-list threshold: a load-more page with
     * fewer than 15 entries sets no-more.
     */
    private int pageSize = 15;
    /**
     * 1-based page number; reset to 1 by typing and refresh, and advanced by load-more.
     */
    private int pageNo = 1;
    /**
     * 1 means replace the list with the reply, 2 means append to it; it is read when the reply
     * arrives, not when the request starts.
     */
    private int loadType = 1;
    private String cityID = "";
    private String cityName = "";
    private String locationCityName = "";
    /**
     * Last non-empty search text; refresh and load-more re-send it, and it starts empty so they
     * fetch the unfiltered list.
     */
    private String searchContent = "";
    /**
     * Count of started getHospitalList calls; each reply compares its own number with this to drop
     * outdated replies.
     */
    private int hospitalListRequestSeq = 0;
    AntiShakeUtil util = new AntiShakeUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hospital);
        // Views must be bound here before initView uses searchEdit and mRecyclerView.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        // The adapter is attached now; the first request started in initData answers
        // asynchronously, so its data arrives after this.
        initHospitalDepartmentAdapter();
        updateHospitalDepartmentAdapter();
    }

    private void initView() {
        searchEdit.setRightful(null);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged():s=" + s.toString());
                // Only non-empty text starts a search; clearing the field leaves the last results
                // and searchContent unchanged. Each keystroke starts a new request for page 1, and
                // the sequence check keeps only the newest reply.
                if (s.length() > 0) {
                    searchContent = s.toString();
                    loadType = 1;
                    pageNo = 1;
                    getHospitalList(searchContent);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadType = 1;
                // After a 500 ms delay page 1 is re-requested with the current search text;
                // refreshComplete stops the spinner as soon as the request starts, not when the
                // reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHospitalList(searchContent);
                        mRecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loadType is set only inside the delayed task, so the reply appends
                        // rather than replaces.
                        loadType = 2;
                        getHospitalList(searchContent);
                    }
                }, 500);
                // pageNo advances right away, before the delayed request runs, so the request asks
                // for the next page, e.g. page 2 after the first 15 rows.
                pageNo++;

            }
        });
    }

    private void initData() {
        // Defaults to 0 when the caller passes no extra; the row click handler uses it to choose
        // the result intent's class.
        intentType = getIntent().getIntExtra("intentType", 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaiDuLocation.startBaiDuLocation();// 开启百度定位
            }
        }, 500);
        setHeadTitle(getString(R.string.choice_hospital));
        setHeadleftBackgraud(R.drawable.icon_returned);
        // With no network the no-network view is shown and no request is made; otherwise the first
        // page is fetched with an empty keyword, using the initial pageNo 1 and loadType 1.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            getHospitalList("");
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }

    /**
     * 获取搜索列表
     */
    public void getSearchList(String keyword) {
        String userToken = UserCache.getAppUserToken();
        searchDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDoctorList(userToken,
                keyword));
    }

    public void initHospitalDepartmentAdapter() {
        // A new adapter over the same searchList2 is created on each call; refreshUI calls this on
        // every replace, which rebinds the recycler view to a fresh adapter.
        hospitalDepartmentAdapter = new HospitalDepartmentAdapter(mContext, searchList2);
        hospitalDepartmentAdapter.setmOnViewClickLitener(new HospitalDepartmentAdapter
                .OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                // When AntiShakeUtil.check reports true for this view id, the click is ignored and
                // no result is sent.
                if (AntiShakeUtil.check(view.getId())) {
                    return;
                }
                HospitalsQueryCriteria item = searchList2.get(position);
                String id = item.getId();
                String name = item.getName();
                Intent intent = new Intent();
                // intentType 1 or 2 chooses the class named on the result intent; with any other
                // value the intent carries only the extras. The id and name go back to the caller
                // through setResult either way.
                if (intentType == 1) {
                    intent.setClass(mContext, AuthenticationActivity.class);
                } else if (intentType == 2) {
                    intent.setClass(mContext, UpdateDoctorInfoActivity.class);
                }
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(hospitalDepartmentAdapter);
    }

    /**
     * 跳转自定义输入
     */
    public void goToCustomEdit() {
        Intent intent = new Intent();
        intent.setClass(mContext, CustomEditActivity.class);
        intent.putExtra("intentType", 1);
        // TextUtils.isEmpty is also true for null, so a null cityID is sent as an empty string.
        if (TextUtils.isEmpty(cityID)) {
            cityID = "";
        }
        intent.putExtra("cityID", cityID);
        intent.putExtra("cityName", cityName);
        // Request code 103 marks the reply from the custom-entry screen; goToChoiceArea uses 101.
        startActivityForResult(intent, 103);
    }

    /**
     * 跳转选择地区
     */
    public void goToChoiceArea() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChoiceAreaActivity.class);
        intent.putExtra("locationCityName", locationCityName);
        startActivityForResult(intent, 101);
    }

    public void getHospitalList(String name)
    {
        // A new request object is built per call, so overlapping responses can arrive in any order;
        // only the response to the most recently started request updates the list.
        final int seq = ++hospitalListRequestSeq;
        BaseAllRequest<SearchInfoList> getHospitalListRequest = new BaseAllRequest<SearchInfoList>() {
            @Override
            public void onRequest(SearchInfoList searchInfoList) {
                LogUtil.d(TAG, "searchInfoList receive:" + searchInfoList.toString());
                // A reply whose number is not the latest is dropped before it can touch the list
                // or the state layout.
                if (seq != hospitalListRequestSeq) {
                    return;
                }
                try {
                    String returncode = searchInfoList.getReturncode();
                    String msg = searchInfoList.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // Only return code 10000 counts as success; any other code shows the server
                    // message and lets the state layout re-check the current list.
                    if (returncode.equals("10000")) {
                        SearchInfoList.SearchInfoListDetails data = searchInfoList.getData();
                        refreshUI(data);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList2);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String userToken = UserCache.getAppUserToken();
        // Page number and size are sent as strings, taken from the shared fields at the moment the
        // request starts.
        getHospitalListRequest.startBaseAllRequest(RequestManage.getHospitalList(userToken, name,
                pageNo + "", pageSize + ""));
    }

    private void refreshUI(SearchInfoList.SearchInfoListDetails data) {
        List<HospitalsQueryCriteria> hospitals = data.getHospitals();
        // Example: after typing, loadType 1 and pageNo 1 replace the list with the first 15 hits
        // and clear the no-more flag so load-more works again.
        if (loadType == 1) {
            searchList2.clear();
            searchList2.addAll(hospitals);
            mRecyclerView.setNoMore(false);
            initHospitalDepartmentAdapter();
        } else if (loadType == 2) {
            searchList2.addAll(hospitals);
            // A short page ends paging: with pageSize 15, a reply of 7 hospitals sets no-more,
            // while a full page of 15 just ends the loading spinner.
            if (!(hospitals == null) && hospitals.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
            hospitalDepartmentAdapter.notifyDataSetChanged();
        }
        // Runs after either branch so the state layout reflects the list as it now stands.
        mStateLayout.checkData(searchList2);
    }

    /**
     * 获取城市医院列表
     */

    public void getCityHospitalList(String name)
    {
        // Same reply handling as getHospitalList, but without the sequence check, so every reply
        // is applied, and a failure code shows only the message.
        BaseAllRequest<SearchInfoList> getHospitalListRequest = new BaseAllRequest<SearchInfoList>() {
            @Override
            public void onRequest(SearchInfoList searchInfoList) {
                LogUtil.d(TAG, "searchInfoList receive:" + searchInfoList.toString());
                try {
                    String returncode = searchInfoList.getReturncode();
                    String msg = searchInfoList.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        SearchInfoList.SearchInfoListDetails data = searchInfoList.getData();
                        refreshCityHospitalUI(data);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String userToken = UserCache.getAppUserToken();
        // Uses the shared pageNo, so callers set it and loadType before calling.
        getHospitalListRequest.startBaseAllRequest(RequestManage.getCityHospitalList(userToken, name,
                pageNo + "", pageSize + ""));
    }

    /**
     * 刷新城市数据
     */
    private void refreshCityHospitalUI(SearchInfoList.SearchInfoListDetails data) {
        List<HospitalsQueryCriteria> hospitals = data.getHospitals();
        // Unlike refreshUI, a replace here leaves the no-more flag as it was.
        if (loadType == 1) {
            searchList2.clear();
            searchList2.addAll(hospitals);
            initHospitalDepartmentAdapter();
        } else if (loadType == 2) {
            searchList2.addAll(hospitals);
            if (!(hospitals == null) && hospitals.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
            hospitalDepartmentAdapter.notifyDataSetChanged();
        }
        mStateLayout.checkData(searchList2);
    }

    @Override
    protected void onDestroy() {
        // Clears the state AntiShakeUtil keeps through static calls, so it does not carry past
        // this screen.
        AntiShakeUtil.clearLimitQueue();
        super.onDestroy();
    }

    public void updateHospitalDepartmentAdapter() {
    }
}
