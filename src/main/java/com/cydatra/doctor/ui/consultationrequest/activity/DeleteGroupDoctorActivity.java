/*
 * Shows the doctors of one group consultation that can be removed, filters them by the search box
 * text, and sends the ticked doctors to the server for deletion. onCreate binds the views and
 * builds the one shared list request, then initData reads groupConsultationID from the intent and
 * runs an unfiltered search. Each text change runs a new search. Each successful response refills
 * searchDoctorList and installs a fresh SelectDoctorAdapter over it. The bottom button passes that
 * adapter's selected list to deleteSelectedDoctor, which closes the screen on success.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cydatra.doctor.adapter.SearchDoctorAdapter;
import com.cydatra.doctor.adapter.SearchTeamAdapter;
import com.cydatra.doctor.adapter.SelectDoctorAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.SearchData;
import com.cydatra.doctor.model.SearchDoctor;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnViewRefreshListener lets the state layout's retry action call refreshClick, which
 * reruns the unfiltered search.
 */
public class DeleteGroupDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    private String TAG = DeleteGroupDoctorActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.search_edit)
    EditTextWithCompound searchEdit;

    /**
     * One request object serves every search, and its response handler is defined in
     * initSearchRequest. It stays null until that method runs, so no search may start before then.
     */
    private BaseAllRequest<SearchDoctorList> searchDeleteDoctorListRequest;
    private SearchTeamAdapter searchTeamAdapter;
    private SearchDoctorAdapter searchDoctorAdapter;
    private List<SearchData> searchList = new ArrayList<>();
    private SelectDoctorAdapter selectDoctorAdapter;
    /**
     * The same list instance is handed to every SelectDoctorAdapter; refreshUI clears and refills
     * it in place instead of replacing it.
     */
    private List<SearchDoctor> searchDoctorList = new ArrayList<>();
    private int intentType = 0;
    /**
     * The "" default is overwritten in initData by getStringExtra, which gives null when the extra
     * is absent. The value is sent with every list and delete request.
     */
    private String groupConsultationID = "";
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    private View topview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks each
        // annotated view up by ID in that layout.
        setContentView(R.layout.activity_delete_invite_doctor);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        AppContext.getInstance().pushActivity(this);
        initView();
        // initSearchRequest has to run before initData, because initData's first getSearchList
        // call starts the request held in searchDeleteDoctorListRequest.
        initSearchRequest();
        initData();
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager mRequestLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mRequestLayoutManager);
        //启用下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more only stop their spinners at once; neither reloads any
        // data.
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
        LinearLayoutManager mResultLayoutManager = new LinearLayoutManager(this);
        // No debounce is applied, so typing "abc" starts three separate search requests, one per
        // character.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged():s=" + s.toString());
                // Both branches pass the current text, so clearing the box searches with "", the
                // same query as the first load.
                if (s.length() > 0) {
                    getSearchList(s.toString());
                } else {
                    getSearchList("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.bottomBtn)
    public void onViewClicked() {
        // The selected doctors come from the adapter installed by the last successful search; each
        // one is logged before the whole list is sent for deletion.
        List<SearchDoctor> mSelectedList = selectDoctorAdapter.getmSelectedList();
        for (int i = 0; i < mSelectedList.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + mSelectedList.get(i).toString());
        }
        deleteSelectedDoctor(groupConsultationID, mSelectedList);
    }

    private void initData() {
        // Defaults to -1 when the starting intent carries no such extra.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        groupConsultationID = getIntent().getStringExtra("groupConsultationID");
        getSearchList("");
        setHeadTitle("选择医生");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }


    /**
     * Shows searchList through a SearchDoctorAdapter. Tapping a result writes that doctor's name
     * into the search box, and the text watcher then starts a new search for that name.
     */
    public void initAdapter() {
        mRecyclerView.setVisibility(View.VISIBLE);
        searchDoctorAdapter = new SearchDoctorAdapter(mContext, searchList);
        searchDoctorAdapter.setOnViewClickLitener(new SearchDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                LogUtil.d(TAG, "searchData.toString()==" + searchData.toString());
                String doctorName = searchData.getName();
                searchEdit.setText(doctorName);
            }

        });
        mRecyclerView.setAdapter(searchDoctorAdapter);
        mStateLayout.checkData(searchList);
    }

    /**
     * A new adapter is built on each call over the shared searchDoctorList. checkData then lets
     * the state layout choose between the content view and its empty view based on that list.
     */
    public void initSelectDoctorAdapter() {
        mRecyclerView.setVisibility(View.VISIBLE);
        selectDoctorAdapter = new SelectDoctorAdapter(mContext, searchDoctorList);
        selectDoctorAdapter.setmOnViewClickLitener(new SelectDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int disabled) {
            }
        });
        mRecyclerView.setAdapter(selectDoctorAdapter);
        mStateLayout.checkData(searchDoctorList);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {
        // Retry always searches with "", ignoring whatever is still typed in the box.
        getSearchList("");
    }

    public void initSearchRequest() {
        // A returncode of "10000" passes the response data to refreshUI. Any other code goes to
        // the error path, where "30001" together with the exact message "token失效" clears the
        // stored token, login flag, login type and phone number, and other codes show the server
        // message as a toast. Exceptions thrown inside, including those from a null returncode or
        // msg, are caught and printed.
        searchDeleteDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {
            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());
                try {
                    String returnCode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    if (returnCode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);
                    } else {
                        // The list is qualified with the activity name because the callback
                        // parameter shadows it. This replaces the loading view with the previous
                        // content, or with the empty view if there is none.
                        mStateLayout.checkData(DeleteGroupDoctorActivity.this.searchDoctorList);
                        if (returnCode.equals("30001")) {//token失效，清除登录信息
                            // A "30001" code with any other message changes nothing and shows no
                            // toast.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void getSearchList(String str) {
        // The token is read on every call, so after the login data is cleared an empty token is
        // sent.
        String sessionID = UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)) {
            // The loading view is left for checkData to replace once a response arrives, whether
            // it carries the success code or an error code.
            mStateLayout.showLoadingView();
            searchDeleteDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDeleteGroupDoctorList(sessionID, groupConsultationID, str));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Replaces the list contents with the response's doctors and rebuilds the adapter. The button
     * is only ever made visible here, so once shown it stays visible even after a later search
     * returns zero doctors.
     */
    private void refreshUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchDoctor> newSearchDoctorList = details.getDoctors();
        searchDoctorList.clear();
        searchDoctorList.addAll(newSearchDoctorList);
        initSelectDoctorAdapter();
        if (searchDoctorList.size() > 0) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText("删除");
        }
    }

    /**
     * Works like refreshUI but takes the doctors from getPeoples instead of getDoctors.
     */
    private void refreshInviteDoctorUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchDoctor> newSearchDoctorList = details.getPeoples();
        searchDoctorList.clear();
        searchDoctorList.addAll(newSearchDoctorList);
        initSelectDoctorAdapter();
        if (searchDoctorList.size() > 0) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText("删除");
        }
    }


    /**
     * On "10000" it shows a toast and opens ConsultationInvitationActivity with the activity's own
     * groupConsultationID field, not the parameter of the same name. Other codes are handled as in
     * the search callback.
     */
    public void addSelectedDoctor(String groupConsultationID, List<SearchDoctor> searchDoctorList) {
        String sessionID = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> addSelectedDoctor = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                try {
                    String returnCode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returnCode.equals("10000"));
                    if (returnCode.equals("10000")) {
                        ToastUtil.showToast("添加会诊医生成功");
                        Intent intent = new Intent(mContext, ConsultationInvitationActivity.class);
                        intent.putExtra("groupConsultationID", DeleteGroupDoctorActivity.this.groupConsultationID);
                        startActivity(intent);
                    } else {
                        if (returnCode.equals("30001")) {//token失效，清除登录信息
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
                    LogUtil.d(TAG, "returncode=" + returnCode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        addSelectedDoctor.startBaseAllRequest(RequestManage.addSelectedDoctor(sessionID, groupConsultationID, searchDoctorList));
    }

    /**
     * On "10000" it shows a toast and calls finish(), returning to the previous screen. Token and
     * error codes are handled as in the search callback.
     */
    public void deleteSelectedDoctor(String groupConsultationID, List<SearchDoctor> searchDoctorList) {
        String sessionID = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> deleteSelectedDoctorRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "deleteSelectedDoctorRequest receive:" + baseBean.toString());
                try {
                    String returnCode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returnCode.equals("10000"));
                    if (returnCode.equals("10000")) {
                        ToastUtil.showToast("删除群聊会诊医生");
                        finish();
                    } else {
                        if (returnCode.equals("30001")) {//token失效，清除登录信息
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
                    LogUtil.d(TAG, "returncode=" + returnCode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        deleteSelectedDoctorRequest.startBaseAllRequest(RequestManage.deleteSelectedGroupDoctor(sessionID, groupConsultationID, searchDoctorList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, using the class's simple name as the page name at
        // both start and end.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
