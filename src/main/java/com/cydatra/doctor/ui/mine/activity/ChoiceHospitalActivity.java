/*
 * Shows a paged list of hospitals from the server and returns the one the user picks to the screen
 * that opened it. The city filter comes from the cached current city, from a Baidu location fix,
 * or from ChoiceAreaActivity's result. Every load path funnels through getHospitalList or
 * getCityHospitalList, whose responses refill or extend searchList2 according to loadType and
 * pageNo. A pick made in the list, in SearchHospitalActivity (request 105) or in
 * CustomEditActivity (request 103) is sent back as an "id"/"name" result, and then the screen
 * finishes. The intentType extra picks which activity class that result intent names.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.mine.HospitalDepartmentAdapter;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.model.mine.SearchInfoList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.location.BaiDuLocation;
import com.cydatra.medicallib.location.OnReceiveLocationListener;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.utils.clickview.AntiShakeUtil;
import com.cydatra.medicallib.view.OnDelayClickListener;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院界面
 */

public class ChoiceHospitalActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    private String TAG = ChoiceHospitalActivity.class.getSimpleName();

    private HospitalDepartmentAdapter hospitalDepartmentAdapter;
    /**
     * The one list behind the adapter. Both refresh methods change it in place, so the adapter
     * sees new rows after notifyDataSetChanged without being handed a new list.
     */
    private List<HospitalsQueryCriteria> searchList2 = new ArrayList<HospitalsQueryCriteria>();
    private View topView;
    private BaseAllRequest<SearchDoctorList> searchDoctorListRequest;
    //上下拉刷新
    private int pageSize = 15;
    /**
     * 1-based page sent with each request. A refresh or a new city resets it to 1, and onLoadMore
     * raises it before its delayed request runs.
     */
    private int pageNo = 1;
    /**
     * Read only by refreshUI and refreshCityHospitalUI when a response arrives, so it must be set
     * before the request is sent.
     */
    private int loadType = 1;//上下拉类型 1刷新 2加载更多

    /**
     * "0" means all cities and "1" means send cityName instead. Any other non-empty value is sent
     * to the server as is.
     */
    private String cityID = "";
    private String cityName = "";
    /**
     * The located or cached city, handed to ChoiceAreaActivity. A city picked there changes
     * cityName but not this field.
     */
    private String locationCityName = "";

    @BindView(R.id.headView)
    RelativeLayout headView;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.custom_hint_tv)
    TextView customHintTv;
    @BindView(R.id.custom_tv)
    TextView customTv;
    @BindView(R.id.lineview)
    View lineview;
    @BindView(R.id.lineview2)
    View lineview2;
    @BindView(R.id.toplineview)
    View toplineview;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;


    /**
     * Shared by the list-item and header click handlers. When check returns true for a view id,
     * the click is dropped. onDestroy clears its queue.
     */
    AntiShakeUtil util = new AntiShakeUtil();

    private BaiDuLocation mBaiDuLocationInstance;

    /**
     * The order matters: views must be bound before initView wires listeners on them, and mContext
     * must be set before initData's network check and any click use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_new_hospital);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        initHospitalDepartmentAdapter();
        updateHospitalDepartmentAdapter();
    }




    /**
     * Sets up the location callback, the search-box click and the pull-to-refresh list. No request
     * is sent here; the location request is started later by initData.
     */
    private void initView() {

        mBaiDuLocationInstance = BaiDuLocation.getBaiDuLocationInstance(ChoiceHospitalActivity.this);
        mBaiDuLocationInstance.setOnReceiveLocationListener(new OnReceiveLocationListener() {
            @Override
            public void onReceiveLocation(int code, String lat, String lng, String cityName, Double doublelat, Double doublelng, BDLocation baidulocation) {
                // Code 1 is a successful fix: the address city becomes both cityName and
                // locationCityName and its hospitals are requested. Requires a non-null address on
                // the fix.
                if (code == 1) {
                    locationCityName=baidulocation.getAddress().city;
                    ChoiceHospitalActivity.this.cityName=locationCityName;
                    cityTv.setText(locationCityName);
                    getCityHospitalList(locationCityName);
                    LogUtil.i(TAG, "location.getAddress().city=="+baidulocation.getAddress().city);
                    LogUtil.i(TAG,"location.getAddress().address=="+baidulocation.getAddress().address);
                    LogUtil.i(TAG,"location.getAddress().cityCode=="+baidulocation.getAddress().cityCode);
                    LogUtil.i(TAG,"location.getAddress().country=="+baidulocation.getAddress().country);
                    LogUtil.i(TAG,"location.getAddress().countryCode=="+baidulocation.getAddress().countryCode);
                    LogUtil.i(TAG,"location.getAddress().district=="+baidulocation.getAddress().district);
                    LogUtil.i(TAG,"location.getAddress().province=="+baidulocation.getAddress().province);
                    LogUtil.i(TAG,"location.getAddress().street=="+baidulocation.getAddress().street);
                    LogUtil.i(TAG,"location.getAddress().streetNumber=="+baidulocation.getAddress().streetNumber);
                } else {
                    // A failed fix only changes the label. cityName stays as it was and no list
                    // request is sent.
                    cityTv.setText("上海");
                }
            }
        });

        // The search screen's pick comes back as request 105 and is forwarded unchanged as this
        // screen's result.
        searchEdit.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View v) {
                Intent intent = new Intent(mContext, SearchHospitalActivity.class);
                intent.putExtra("intentType", intentType);
                startActivityForResult(intent, 105);
            }
        });

        LinearLayoutManager ms = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(ms);
        //设置刷新样式
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both callbacks wait 500 ms on a main-thread Handler before requesting, so the request
        // and the UI updates run on the UI thread.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Set right away, not inside the delayed run, so a response that lands within
                // those 500 ms is already treated as a refresh.
                pageNo = 1;
                loadType=1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Picks the request from the current city state. Example: cityID "0" or
                        // cityName "全国" sends "", cityID "1" sends cityName, and cityID "310000"
                        // sends "310000". With no cityID, cityName is sent if set, otherwise the
                        // unfiltered list is requested.
                        if(!TextUtils.isEmpty(cityID)) {
                            // The single | evaluates both sides, so cityName must be non-null
                            // whenever cityID is non-empty.
                            if (cityID.equals("0")|cityName.equals("全国")) {
                                getCityHospitalList("");
                            } else if (cityID.equals("1")) {
                                getCityHospitalList(cityName);
                            } else {
                                getCityHospitalList(cityID);
                            }
                        }
                        else{
                            if(!TextUtils.isEmpty(cityName))
                            {
                                getCityHospitalList(cityName);
                            }else{
                                getHospitalList("");
                            }
                        }

                        // Called as soon as the request is started, without waiting for its
                        // response.
                        mRecyclerView.refreshComplete();

                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Same city dispatch as onRefresh, but with loadType 2, so the response is
                // appended instead of replacing the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadType=2;
                        if(!TextUtils.isEmpty(cityID)) {
                            if (cityID.equals("0")|cityName.equals("全国")) {
                                getCityHospitalList("");
                            } else if (cityID.equals("1")) {
                                getCityHospitalList(cityName);
                            } else {
                                getCityHospitalList(cityID);
                            }
                        }
                        else{
                            if(!TextUtils.isEmpty(cityName))
                            {
                                getCityHospitalList(cityName);
                            }else{
                                getHospitalList("");
                            }
                        }
                    }
                }, 500);
                // Runs before the delayed request, so the request uses the next page. Example:
                // pageNo 1 becomes 2, and page "2" of size "15" is sent 500 ms later.
                pageNo++;
            }
        });
    }


    /**
     * Shows the title and loading state, picks the first list to load, and reads intentType from
     * the launching intent.
     */
    private void initData() {
        String  defaultCity= AppCache.getCurrentCity();
        // A cached non-null city, even an empty one, skips location. Only a null cache starts
        // location after 500 ms. The unfiltered list below loads only when no city is known.
        if(defaultCity!=null){
            if(!TextUtils.isEmpty(defaultCity)){
                cityName=defaultCity;
                locationCityName=defaultCity;
                cityTv.setText(cityName);
                getCityHospitalList(cityName);
            }
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaiDuLocation.startBaiDuLocation();
                }
            }, 500);
        }


        setHeadTitle(getString(R.string.choice_hospital));
        setHeadleftBackgraud(R.drawable.icon_returned);
        // With the cached city, its request was already sent above, so only the loading view is
        // added. With no city yet, the unfiltered first page loads now, and a later successful
        // location fix replaces it.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            if (TextUtils.isEmpty(cityName)) {
                getHospitalList("");
            }
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
        // Read after the first requests start but before any click can use it. A missing extra
        // leaves 0, so picks return an intent with no target class.
        intentType = getIntent().getIntExtra("intentType", 0);
    }


    /**
     * initSearchRequest must have run first, or searchDoctorListRequest is still null.
     */
    public void getSearchList(String goodAt) {
        String appUserToken = UserCache.getAppUserToken();
        searchDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDoctorList(appUserToken, goodAt));

    }

    /**
     * The callback only logs on success (returncode "10000"). Exceptions, such as a null
     * returncode, are printed and swallowed.
     */
    public void initSearchRequest() {

        searchDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {
            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());

                try {
                    String returncode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());


                    } else if (returncode.equals("30001")) {
                        // Only the exact message "token失效" with code "30001" clears the cached
                        // token, login flag, login type and phone number. Other 30001 responses do
                        // nothing.
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds a fresh adapter over searchList2 and attaches it. It runs at start-up and on every
     * loadType 1 response, so each refresh replaces the adapter and its click listener.
     */
    public void initHospitalDepartmentAdapter() {

        hospitalDepartmentAdapter = new HospitalDepartmentAdapter(mContext, searchList2);
        hospitalDepartmentAdapter.setmOnViewClickLitener(new HospitalDepartmentAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                if (util.check(view.getId()))
                    return;
                // position indexes searchList2 directly, so it must match the adapter's current
                // rows.
                HospitalsQueryCriteria hospitalsQueryCriteria = searchList2.get(position);
                String id = hospitalsQueryCriteria.getId();
                String name = hospitalsQueryCriteria.getName();
                Intent intent = new Intent();
                // intentType 1 targets AuthenticationActivity and 2 targets
                // UpdateDoctorInfoActivity. Any other value leaves the class unset, but the id and
                // name are still returned.
                if (intentType == 1) {
                    intent.setClass(mContext, AuthenticationActivity.class);
                } else if (intentType == 2) {
                    intent.setClass(mContext, UpdateDoctorInfoActivity.class);
                }
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mRecyclerView.setAdapter(hospitalDepartmentAdapter);
    }

    /**
     * Both StateLayout listener callbacks are empty, so these events trigger no reload here.
     */
    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {

    }

    /**
     * Opens the custom-entry screen with the current city. Its result comes back as request 103.
     */
    public void goToCustomEdit() {
        Intent intent = new Intent();

        intent.setClass(mContext, CustomEditActivity.class);
        intent.putExtra("intentType", 1);
        // TextUtils.isEmpty is also true for null, so a null cityID is replaced with "" and the
        // extra is always a String.
        if(TextUtils.isEmpty(cityID)){
            cityID="";
        }
        intent.putExtra("cityID", cityID);
        intent.putExtra("cityName",cityName);
        startActivityForResult(intent, 103);
    }

    /**
     * The chosen area comes back as request 101 with cityID, cityName and provinceName.
     */
    public void goToChoiceArea() {
        Intent intent = new Intent();

        intent.setClass(mContext, ChoiceAreaActivity.class);
        intent.putExtra("locationCityName", locationCityName);
        startActivityForResult(intent, 101);
    }



    /**
     * Requests one page of hospitals without a city filter, matching by hospitalName and using the
     * current pageNo and pageSize as strings. Example: page 2 is sent as "2" and "15".
     */
    public void getHospitalList(String hospitalName) {
        new BaseAllRequest<SearchInfoList>() {
            @Override
            public void onRequest(SearchInfoList searchInfoList) {
                LogUtil.d(TAG, "searchInfoList receive:" + searchInfoList.toString());

                try {
                    String returncode = searchInfoList.getReturncode();
                    String msg = searchInfoList.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // Any code other than "10000" shows the server message and re-checks the
                    // unchanged list, so the list keeps what it showed before.
                    if (returncode.equals("10000")) {
                        SearchInfoList.SearchInfoListDetails details = searchInfoList.getData();
                        refreshUI(details);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList2);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.startBaseAllRequest(RequestManage.getHospitalList(UserCache.getAppUserToken(), hospitalName, pageNo + "", pageSize + ""));


    }

    /**
     * loadType 1 replaces the list and rebuilds the adapter. loadType 2 appends and decides
     * whether more pages exist. hospitals must be non-null: addAll throws on null, and the
     * caller's catch swallows the exception.
     */
    private void refreshUI(SearchInfoList.SearchInfoListDetails details) {
        List<HospitalsQueryCriteria> hospitals = details.getHospitals();
        if (loadType == 1) {
            searchList2.clear();
            searchList2.addAll(hospitals);
            // Turns load-more back on after an earlier short page had switched it off.
            mRecyclerView.setNoMore(false);
            initHospitalDepartmentAdapter();
        } else if (loadType == 2) {
            searchList2.addAll(hospitals);
            // A page shorter than pageSize marks the end. Example: 9 rows with pageSize 15
            // disables load-more, while a full 15 rows only ends the loading spinner.
            if(hospitals!=null && hospitals.size()<pageSize){
                mRecyclerView.setNoMore(true);
            }else{
                mRecyclerView.loadMoreComplete();
            }
            hospitalDepartmentAdapter.notifyDataSetChanged();
        }
        // Runs after either branch, and also when loadType matches neither, so StateLayout always
        // sees the current list.
        mStateLayout.checkData(searchList2);
    }


    /**
     * Same request shape as getHospitalList, but against the city endpoint. The argument is a city
     * name, a city id or "", as chosen by the callers' dispatch.
     */
    public void getCityHospitalList(String hospitalName) {
        new BaseAllRequest<SearchInfoList>() {
            @Override
            public void onRequest(SearchInfoList searchInfoList) {
                LogUtil.d(TAG, "searchInfoList receive:" + searchInfoList.toString());

                try {
                    String returncode = searchInfoList.getReturncode();
                    String msg = searchInfoList.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        SearchInfoList.SearchInfoListDetails details = searchInfoList.getData();
                        refreshCityHospitalUI(details);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList2);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.startBaseAllRequest(RequestManage.getCityHospitalList(UserCache.getAppUserToken(), hospitalName, pageNo + "", pageSize + ""));
    }

    /**
     * Same replace-or-append rules and end-of-pages check as refreshUI, applied to city responses.
     */
    private void refreshCityHospitalUI(SearchInfoList.SearchInfoListDetails details) {
        List<HospitalsQueryCriteria> hospitals = details.getHospitals();
        if (loadType == 1) {
            searchList2.clear();
            searchList2.addAll(hospitals);
            mRecyclerView.setNoMore(false);
            initHospitalDepartmentAdapter();
        } else if (loadType == 2) {
            searchList2.addAll(hospitals);
            if(hospitals!=null && hospitals.size()<pageSize){
                mRecyclerView.setNoMore(true);
            }else{
                mRecyclerView.loadMoreComplete();
            }
            hospitalDepartmentAdapter.notifyDataSetChanged();
        }
        mStateLayout.checkData(searchList2);
    }


    /**
     * city_tv opens the area picker, and both custom views open the custom-entry screen, after the
     * same util.check guard used by list items.
     */
    @OnClick({R.id.city_tv, R.id.custom_hint_tv, R.id.custom_tv})
    public void onViewClicked(View view) {
        if (util.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.city_tv:
                goToChoiceArea();
                break;
            case R.id.custom_hint_tv:
            case R.id.custom_tv:
                goToCustomEdit();
                break;
        }
    }

    /**
     * 0 until initData reads the launching intent. Only 1 and 2 select a result target.
     */
    private int intentType = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the current list and city
        // stay unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 101:
                    cityID = data.getStringExtra("cityID");
                    cityName = data.getStringExtra("cityName");
                    // A new city always restarts at page 1 as a replacing load, so old rows are
                    // cleared when the response arrives.
                    pageNo = 1;
                    loadType = 1;
                    String provinceName=data.getStringExtra("provinceName");
                    LogUtil.i(TAG,"provinceName=="+provinceName+ "  cityName"+cityName+ "  cityID=="+ cityID);
                    if(!TextUtils.isEmpty(cityName)){
                        cityTv.setText(cityName);
                    }
                    // cityName must be present in the result, or equals throws. "不限" shows the
                    // province name instead, and "全国" keeps the label 全国.
                    if(cityName.equals("不限")){
                        cityTv.setText(provinceName);
                    }else if(cityName.equals("全国")){
                        cityTv.setText("全国");
                    }
                    getList();
                    break;
                // Handled exactly like request 101, including the paging reset and the reload.
                case 102:
                    cityID = data.getStringExtra("cityID");
                    cityName = data.getStringExtra("cityName");
                    String provincename=data.getStringExtra("provinceName");
                    LogUtil.i(TAG,"provincename=="+provincename+ "  cityName  cityID=="+ cityID);
                    pageNo = 1;
                    loadType = 1;
                    if(!TextUtils.isEmpty(cityName)){
                        cityTv.setText(cityName);
                    }
                    // Same label rule as request 101.
                    if(cityName.equals("不限")){
                        cityTv.setText(provincename);
                    }else if(cityName.equals("全国")){
                        cityTv.setText("全国");
                    }
                    getList();
                    break;
                // The custom entry's id and name are passed straight through as this screen's
                // result, using the same intentType target rule as a list pick.
                case 103:
                    String ID = data.getStringExtra("id");
                    String Name = data.getStringExtra("name");
                    Intent intent = new Intent();
                    if (intentType == 1) {
                        intent.setClass(mContext, AuthenticationActivity.class);
                    } else if (intentType == 2) {
                        intent.setClass(mContext, UpdateDoctorInfoActivity.class);
                    }
                    intent.putExtra("id", ID);
                    intent.putExtra("name", Name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                // A pick in the search screen is forwarded the same way, so the caller always
                // receives "id" and "name" whichever path was used.
                case 105:
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    Intent intent1 = new Intent();
                    if (intentType == 1) {
                        intent1.setClass(mContext, AuthenticationActivity.class);
                    } else if (intentType == 2) {
                        intent1.setClass(mContext, UpdateDoctorInfoActivity.class);
                    }
                    intent1.putExtra("id", id);
                    intent1.putExtra("name", name);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                    break;
            }
        }

    }

    /**
     * Clears the click limiter's queue before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        util.clearLimitQueue();
        super.onDestroy();
    }

    /**
     * Same city dispatch as the refresh callbacks, but when both cityID and cityName are empty it
     * sends no request.
     */
    public void getList(){
        if(!TextUtils.isEmpty(cityID)) {
            if (cityID.equals("0")|cityName.equals("全国")) {
                getCityHospitalList("");
            } else if (cityID.equals("1")) {
                getCityHospitalList(cityName);
            } else {
                getCityHospitalList(cityID);
            }
        }
        else{
            if(!TextUtils.isEmpty(cityName))
            {
                getCityHospitalList(cityName);
            }
        }
    }

    /**
     * Empty, so the call to it at the end of onCreate does nothing.
     */
    public void updateHospitalDepartmentAdapter() {

    }
}
