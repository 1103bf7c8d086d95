/*
 * Lets the user pick one department of a hospital and hands its id and name back to the calling
 * screen as an activity result. The hospital id and an intentType come from the launching intent,
 * and onResume fetches that hospital's departments every time the screen is shown. refreshUI then
 * replaces or extends the shared searchList2, depending on loadType. Tapping a row, or coming back
 * from the custom-entry screen with request code 103, puts "id" and "name" into an Intent and
 * finishes with RESULT_OK. intentType only picks which activity class that result Intent names.
 */
package com.cydatra.doctor.ui.mine.activity;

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

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.mine.HospitalDepartmentAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.model.mine.SearchInfoList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.utils.clickview.AntiShakeUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDepartmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.toplineview)
    View toplineview;
    @BindView(R.id.custom_tv)
    TextView customTv;
    @BindView(R.id.custom_hint_tv)
    TextView customHintTv;
    @BindView(R.id.lineview2)
    View lineview2;
    @BindView(R.id.headView)
    RelativeLayout headView;
    private String TAG = ChoiceDepartmentActivity.class.getSimpleName();
    private BaseAllRequest<SearchDoctorList> searchDoctorListRequest;
    /**
     * The single list that both the adapter and refreshUI use; a refresh clears and refills it in
     * place rather than swapping in a new list.
     */
    private List<HospitalsQueryCriteria> searchList2 = new ArrayList<>();
    private HospitalDepartmentAdapter hospitalDepartmentAdapter;

    /**
     * Used only in refreshUI: a load-more batch with fewer than 15 items marks the end of the
     * list.
     */
    private int pageSize = 15;
    private int pageNo = 1;
    /**
     * Selects the branch of refreshUI: 1 replaces searchList2, and 2 appends to it.
     */
    private int loadType = 1;//1 刷新，2 加载更多
    /**
     * Overwritten in initData from the "hospitalID" extra, so it is null when the extra is absent;
     * onResume's isEmpty check then skips the fetch.
     */
    private String hospitalID = "";
    private View topView;
    /**
     * Debounces taps by view id; when check returns true, the click handlers return early and the
     * tap is ignored.
     */
    AntiShakeUtil util = new AntiShakeUtil();
/**
 * Read from the "intentType" extra with default 0. A value of 1 names AuthenticationActivity in
 * the result Intent, 2 names UpdateDoctorInfoActivity, and any other value leaves the Intent
 * without a class.
 */
private int intentType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_department);
        // Binding must happen before initView, which sets listeners and the layout manager on the
        // bound views.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        initHospitalDepartmentAdapter();
        // The adapter is attached while searchList2 is still empty; the real rows arrive later
        // through onResume's fetch and refreshUI.
        updateHospitalDepartmentAdapter();



    }

    private void initView() {

        customHintTv.setOnClickListener(this);
        customTv.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//线性布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);//设置下拉刷新
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//设置加载更多样式

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page and mode are reset before the delayed fetch, so the answer goes through
                // refreshUI's replace branch.
                pageNo = 1;
                loadType = 1;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDepartmentList(hospitalID);
                        // This runs right after the request is started, not when its answer
                        // arrives, so the refresh spinner stops before the new data is shown.
                        mRecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loadType switches to append mode only 500 ms after the load-more
                        // gesture, while pageNo changes at once.
                        loadType = 2;
                    }
                }, 500);
                pageNo = pageNo + 1;
                // The department request carries no page, so its one answer is the whole list:
                // there is no more to load.
                mRecyclerView.setNoMore(true);
            }
        });
    }

    private void initData() {
        setHeadTitle("选择科室");
        setHeadleftBackgraud(R.drawable.icon_returned);
        hospitalID=getIntent().getStringExtra("hospitalID");

        intentType=getIntent().getIntExtra("intentType",0);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from CustomEditActivity. Forcing loadType to
        // 1 makes the fetched list replace the old one instead of being appended.
        if (!TextUtils.isEmpty(hospitalID)) {
            loadType = 1;
            getDepartmentList(hospitalID);
        }
        super.onResume();
    }



    /**
     * Requires initSearchRequest to have assigned searchDoctorListRequest first. With a network,
     * it shows the loading view and starts the search with the cached user token; without one, it
     * shows a toast and the no-network view.
     */
    public void getSearchList(String _param) {
        String appUserToken = UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDoctorList(appUserToken, _param));

        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }


    }

    /**
     * Builds the search callback. Return code "10000" only logs the details. Code "30001" with the
     * message "token失效" clears the cached token, login flag, login type and phone number. Any
     * other code shows its message as a toast, and exceptions are printed.
     */
    public void initSearchRequest() {

        searchDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {


            @Override
            public void onRequest(SearchDoctorList _searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + _searchDoctorList.toString());
                try {
                    String returncode = _searchDoctorList.getReturncode();
                    String msg = _searchDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = _searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            //token失效,清除token,清除登录状态,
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

    public void initHospitalDepartmentAdapter() {
        // The adapter gets the same searchList2 reference, so the click listener below reads the
        // current row through searchList2.get(position) at tap time.
        hospitalDepartmentAdapter = new HospitalDepartmentAdapter(mContext, searchList2);
        hospitalDepartmentAdapter.setmOnViewClickLitener(new HospitalDepartmentAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                if(util.check(view.getId()))return;
                HospitalsQueryCriteria hospitalsQueryCriteria=searchList2.get(position);
                String id=hospitalsQueryCriteria.getId();
                String name=hospitalsQueryCriteria. getName();
                Intent intent=new Intent();
                if (intentType==1){
                    intent.setClass(mContext, AuthenticationActivity.class);
                }else  if (intentType==2){
                    intent.setClass(mContext, UpdateDoctorInfoActivity.class);
                }


                    intent.putExtra("id",id);
                intent.putExtra("name",name);
                // The result goes back to the activity that started this screen; the class set
                // above only labels the Intent.
                ChoiceDepartmentActivity.this.setResult(RESULT_OK,intent);
                    finish();


            }
        });

    }

    public void updateHospitalDepartmentAdapter() {
        mRecyclerView.setAdapter(hospitalDepartmentAdapter);
        // Passes searchList2, which the adapter was already built over, and checkData then shows
        // the state layout for the still-empty list.
        hospitalDepartmentAdapter.addDataList(searchList2);
        mStateLayout.checkData(searchList2);


    }

    /**
     * Request code 103 is what onActivityResult matches to relay the custom entry back to the
     * caller.
     */
    public void goToCustomEdit(){
        Intent intent=new Intent();
        intent.setClass(mContext, CustomEditActivity.class);
        intent.putExtra("intentType",2);

        intent.putExtra("hospitalID",hospitalID);
        startActivityForResult(intent,103);
    }

    @Override
    public void onClick(View v) {
        if(util.check(v.getId()))return;
        // Both custom text views lead to the same custom-entry screen.
        switch (v.getId()) {
            case R.id.custom_hint_tv:
            case R.id.custom_tv:
                goToCustomEdit();
                break;



        }

    }

    public void getDepartmentList(String _hospitalID) {
        // A new callback is created on each call. Return code "10000" passes the data to
        // refreshUI, and any other code shows its message. The try block also catches failures
        // inside refreshUI, such as a null department list.
        BaseAllRequest<SearchInfoList> searchHospitalRequest = new BaseAllRequest<com.cydatra.doctor.model.mine.SearchInfoList>() {
            @Override
            public void onRequest(com.cydatra.doctor.model.mine.SearchInfoList _searchInofList) {
                LogUtil.d(TAG, "searchInfoList receive:" + _searchInofList.toString());
                try {
                    String returncode = _searchInofList.getReturncode();
                    String msg = _searchInofList.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                    if (returncode.equals("10000")) {
                        com.cydatra.doctor.model.mine.SearchInfoList.SearchInfoListDetails searchInfoListDetails = _searchInofList.getData();
                        refreshUI(searchInfoListDetails);


                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        LogUtil.d(TAG, "hospitalID==" + hospitalID);
        searchHospitalRequest.startBaseAllRequest(RequestManage.getHospitalDepartmentList(UserCache.getAppUserToken(), _hospitalID));

    }
    private void refreshUI(SearchInfoList.SearchInfoListDetails _searchInfoListDetails) {
        List<HospitalsQueryCriteria> tempList = _searchInfoListDetails.getDepartments();

        if (loadType == 1) {

            searchList2.clear();
            // If getDepartments returns null, addAll throws here, and the exception ends in the
            // catch in getDepartmentList's callback.
            searchList2.addAll(tempList);

            // Rebuilding the adapter on refresh resets its click listener; the new adapter is
            // set on the RecyclerView here.
            initHospitalDepartmentAdapter();
            mRecyclerView.setAdapter(hospitalDepartmentAdapter);

        } else if (loadType == 2) {
            searchList2.addAll(tempList);
            // For example, 10 returned items (fewer than 15) stop further loading with setNoMore,
            // while 15 items only end the current load-more spinner.
            if (tempList != null && tempList.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }


            hospitalDepartmentAdapter.notifyDataSetChanged();

        }
        // Runs after either branch, so the state layout reflects the list as it now stands.
        mStateLayout.checkData(searchList2);
    }


    @Override
    protected void onDestroy() {
        // Clears AntiShakeUtil's static queue before the activity is torn down.
        AntiShakeUtil.clearLimitQueue();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){

        super.onActivityResult( requestCode,resultCode,data);

            // Only an OK result with data is handled. Request code 103 relays the custom id and
            // name exactly as a row tap does, and other codes fall through without action.
            if (resultCode==RESULT_OK&&null!=data){
                switch (requestCode) {
                    case 103:
                        String id=data.getStringExtra("id");
                        String name=data.getStringExtra("name");
                        Intent intent=new Intent();
                        if (intentType==1){
                            intent.setClass(mContext, AuthenticationActivity.class);
                        }else  if (intentType==2){
                            intent.setClass(mContext, UpdateDoctorInfoActivity.class);
                        }


                        intent.putExtra("id",id);
                        intent.putExtra("name",name);
                        ChoiceDepartmentActivity.this.setResult(RESULT_OK,intent);
                        finish();

                        break;

                }

            }

    }

}
