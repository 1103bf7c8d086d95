/*
 * Drives a screen that searches for doctors and related entries, shows the results in one of two
 * lists, and sends the chosen doctors for a group consultation. onCreate builds two reusable
 * search request objects before initData fires the first team search. Each response callback
 * refills a shared list (searchList or searchDoctorList) in place and switches which recycler view
 * is visible. Non-empty text in the search box runs the doctor search, and empty text reruns the
 * team search. The bottom button appears only after a doctor search returns doctors; it posts the
 * adapter's selected doctors and opens the invitation screen on success.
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
import com.cydatra.doctor.model.SearchList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    private String TAG = InviteDoctorActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.teamRecyclearView)
    XRecyclerView teamRecyclearView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.search_edit)
    EditTextWithCompound searchEdit;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    private SearchTeamAdapter searchTeamAdapter;
    /**
     * Backs both SearchDoctorAdapter and SearchTeamAdapter; refresTeamhUI clears and refills it in
     * place rather than replacing it.
     */
    private List<SearchData> searchList = new ArrayList<>();
    /**
     * Backs the single SelectDoctorAdapter; refreshUI clears and refills it in place so the
     * adapter keeps the same list object.
     */
    private List<SearchDoctor> searchDoctorList = new ArrayList<>();
    private SelectDoctorAdapter selectDoctorAdapter;
    private SearchDoctorAdapter searchDoctorAdapter;
    /**
     * Built once in onCreate and reused by every team search; must exist before getSearchTeamList
     * runs.
     */
    private BaseAllRequest<SearchList> searchTeamListRequest;
    /**
     * Built once in onCreate and reused by every doctor search; must exist before getSearchList
     * runs.
     */
    private BaseAllRequest<SearchDoctorList> searchDoctorListRequest;
    private View topview;

    /**
     * Read from the INTENT_TYPE extra in initData; defaults to -1 when the extra is absent, which
     * matches no case in either switch.
     */
    private int intentType = 0;//1、搜索医院列表；2、搜索科室列表；3、搜索职称，4、搜索医生列表；5、搜索团队；
    /**
     * Replaced in initData by the intent extra, so it becomes null if the caller sent no
     * groupConsultationID.
     */
    private String groupConsultationID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_doctor);
        // Assigned before the init methods, which pass mContext to adapters and to the network
        // check.
        mContext = InviteDoctorActivity.this;
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout.
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {

                                                      }
                                                  }
        );
        AppContext.getInstance().pushActivity(this);
        initView();
        // Both request objects must be built before initData, because initData calls
        // getSearchTeamList, which calls startBaseAllRequest on searchTeamListRequest.
        initSearchTeamRequest();//初始化获得搜搜列表对象
        initSearchRequest();//初始化获得搜搜医生列表对象
        initData();
    }


    /**
     * Sets up both lists with pull-to-refresh and load-more styles. Their listeners end the
     * animation at once and fetch nothing.
     */
    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        /**-------------------------列表RecyclerView的设置------------------------------------**/
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // 设置下拉刷新箭头
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // 设置加载更多的样式（可选）
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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
        LinearLayoutManager mTeamLayoutManager = new LinearLayoutManager(this);
        /**-------------------------列表RecyclerView的设置------------------------------------**/
        teamRecyclearView.setLayoutManager(mTeamLayoutManager);
        teamRecyclearView.setPullRefreshEnabled(true);
        // 设置下拉刷新箭头
        teamRecyclearView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // 设置加载更多的样式（可选）
        teamRecyclearView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        teamRecyclearView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                teamRecyclearView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                teamRecyclearView.loadMoreComplete();
            }
        });


        // Fires a request on every text change, with no delay between keystrokes.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged():s=" + s.toString());
                // Typing "a" runs the doctor search for "a". Deleting back to zero characters
                // reruns the team search with an empty keyword, as on first load.
                if (s.length() > 0) {
                    getSearchList(s.toString());
                } else { //返回初始值
                    getSearchTeamList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void initData() {
        // Read before the first search, because getSearchTeamList maps intentType to the request
        // type.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        groupConsultationID = getIntent().getStringExtra("groupConsultationID");
        setHeadTitle("选择医生");
        setHeadleftBackgraud(R.drawable.icon_returned);
        // First load: team search with an empty keyword.
        getSearchTeamList("");
    }


    /**
     * Builds a new SearchDoctorAdapter over searchList on each call and shows it in mRecyclerView.
     * This is the view refresTeamhUI uses for team-search results.
     */
    public void initAdapter() {

        teamRecyclearView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        searchDoctorAdapter = new SearchDoctorAdapter(mContext, searchList);
        searchDoctorAdapter.setOnViewClickLitener(new SearchDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                LogUtil.d(TAG, "searchData.toString()==" + searchData.toString());
                String name = searchData.getName();
                // setText re-enters the TextWatcher, so tapping a row immediately runs a doctor
                // search for that name.
                searchEdit.setText(name);
            }
        });
        mRecyclerView.setAdapter(searchDoctorAdapter);
        mStateLayout.checkData(searchList);
    }

    /**
     * Mirrors initAdapter but shows teamRecyclearView. A tap puts the row's hname into the search
     * box, which triggers a doctor search through the TextWatcher.
     */
    public void initSearchTeamAdapter() {
        teamRecyclearView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        searchTeamAdapter = new SearchTeamAdapter(mContext, searchList);
        searchTeamAdapter.setOnViewClickLitener(new SearchTeamAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                String hname = searchData.getHname();
                searchEdit.setText(hname);
            }
        });
        teamRecyclearView.setAdapter(searchTeamAdapter);
        mStateLayout.checkData(searchList);
        LogUtil.d(TAG, "searchList.size()==" + searchList.size());
    }


    /**
     * Shares mRecyclerView with initAdapter, so whichever response arrived last decides which
     * adapter is shown. The adapter is created once and reused, so earlier selections are kept.
     */
    public void initSelectDoctorAdapter() {
        teamRecyclearView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (selectDoctorAdapter == null) {
            selectDoctorAdapter = new SelectDoctorAdapter(mContext, searchDoctorList);
            selectDoctorAdapter.setmOnViewClickLitener(new SelectDoctorAdapter.OnViewClickLitener() {
                @Override
                public void onViewClick(int position) {

                }
            });
        }
        mRecyclerView.setAdapter(selectDoctorAdapter);
        mStateLayout.checkData(searchDoctorList);
    }


    @Override
    public void refreshClick() {
        // The state layout's retry runs the doctor search with an empty keyword, not the team
        // search.
        getSearchList("");
    }

    @Override
    public void loginClick() {

    }

    /**
     * The callback below handles every doctor-search response sent through this one request
     * object.
     */
    public void initSearchRequest() {


        searchDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {

            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());
                try {
                    String returncode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    // Return code 10000 refreshes the list. Code 30001 with the token message
                    // clears the cached token, login flag, login type and phone number, and code
                    // 30001 with any other message shows nothing. Any other code toasts the server
                    // message.
                    if (returncode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    // Runs after every branch, so on a non-success code the state layout is
                    // checked against the previous doctor list. The outer qualifier is needed
                    // because the parameter shadows the field name.
                    mStateLayout.checkData(InviteDoctorActivity.this.searchDoctorList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    //团队层级结构请求
    public void initSearchTeamRequest() {


        // Same response handling as the doctor search, but a success goes to refresTeamhUI.
        searchTeamListRequest = new BaseAllRequest<SearchList>() {
            @Override
            public void onRequest(SearchList searchList) {
                LogUtil.d(TAG, "searchList.toString()==" + searchList.toString());

                try {
                    String returncode = searchList.getReturncode();
                    String msg = searchList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchList.SearchListDetails details = searchList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refresTeamhUI(details);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    // The outer qualifier reaches the field, because the parameter named
                    // searchList shadows it.
                    mStateLayout.checkData(InviteDoctorActivity.this.searchList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    /**
     * 搜索模糊请求列表
     */
    public void getSearchList(String keyWord) {
        // The token is read fresh on each call, so a token cleared by a 30001 response takes
        // effect on the next search.
        String token = UserCache.getAppUserToken();
        // Without a network the request is not sent, and the state layout shows its no-network
        // view instead of loading.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDoctorList(token, keyWord));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }



    /**
     * 搜索模糊请求列表
     */
    public void getSearchTeamList(String keyWord) {
        String token = UserCache.getAppUserToken();
        // intentType 1 to 5 becomes the same digit as a string. Any other value, including the -1
        // default, leaves type as the empty string.
        String type = "";
        switch (intentType) {
            case 1:
                type="1";
                break;
            case 2:
                type="2";
                break;
            case 3:
                type="3";
                break;
            case 4:
                type="4";
                break;
            case 5:
                type="5";
                break;

        }
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchTeamListRequest.startBaseAllRequest(RequestManage.getSearchList(token, keyWord, type));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }


    /**
     * 刷新UI
     */
    private void refreshUI(SearchDoctorList.SearchDoctorListDetails details) {
        // If getDoctors returns null, addAll throws after clear has run. searchDoctorList is then
        // left empty, and the exception is printed by onRequest's catch.
        List<SearchDoctor> searchDoctors = new ArrayList<>();
        searchDoctors = details.getDoctors();
        searchDoctorList.clear();
        searchDoctorList.addAll(searchDoctors);
        initSelectDoctorAdapter();

        // Shown only for at least one doctor. On an empty result the button keeps its previous
        // visibility: hidden after a team search, still visible after an earlier non-empty doctor
        // search.
        if (searchDoctorList.size() > 0) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText(R.string.confirm);
        }
    }


    /**
     * 刷新UI
     */
    private void refresTeamhUI(SearchList.SearchListDetails details) {

        List<SearchData> searchDatas = new ArrayList<>();
        // Picks one category from the response by intentType. Any other value keeps the empty
        // list, so searchList ends up cleared.
        switch (intentType) {
            case 1:
                searchDatas = details.getHospitals();
                break;
            case 2:
                searchDatas = details.getDepartments();
                break;
            case 3:
                searchDatas = details.getPosts();
                break;
            case 4:
                searchDatas = details.getDoctors();
                break;
            case 5:
                searchDatas = details.getTeams();
                break;

        }
        searchList.clear();
        searchList.addAll(searchDatas);
        initAdapter();
        // Hidden so that it reappears only after the next doctor search that returns doctors.
        bottomBtn.setVisibility(View.GONE);
    }



    @OnClick(R.id.bottomBtn)
    public void onViewClicked() {
        // selectDoctorAdapter is built in refreshUI before the button is made visible, so the
        // adapter exists whenever the button was shown that way.
        List<SearchDoctor> searchDoctors = selectDoctorAdapter.getmSelectedList();//获得已选中的医生列表数组
        for (int i = 0; i < searchDoctors.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + searchDoctors.get(i).toString());
        }
        // Sends the field value, which initData took from the intent.
        addSelectedDoctor(groupConsultationID, searchDoctors);
    }


    /**
     * 添加选中的医生请求
     */
    public void addSelectedDoctor(String groupConsultationID, List<SearchDoctor> searchDoctors) {

        // A new request object is built on every call, unlike the two reused search requests.
        BaseAllRequest<BaseBean> addSelectedDoctorRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                String returncode = "";
                String msg = "";
                try {
                    returncode = baseBean.getReturncode();
                    msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // On success it opens ConsultationInvitationActivity with the same
                    // consultation id, and this activity stays on the stack.
                    if (returncode.equals("10000")) {
                        Intent intent = new Intent(mContext, ConsultationInvitationActivity.class);
                        intent.putExtra("groupConsultationID", InviteDoctorActivity.this.groupConsultationID);
                        startActivity(intent);

                    } else if (returncode.equals("30001")) {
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

        addSelectedDoctorRequest.startBaseAllRequest(RequestManage.addSelectedDoctor(UserCache.getAppUserToken(), groupConsultationID, searchDoctors));
    }

    /**
     * 删除已选中的医生请求
     */
    public void deleteSelectedDoctor(String groupConsultationID, List<SearchDoctor> searchDoctors) {

        // Same response handling as addSelectedDoctor, except a success toasts a fixed message and
        // finishes this activity.
        BaseAllRequest<BaseBean> deleteSelectedDoctorRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "deleteSelectedDoctorRequest receive:" + baseBean.toString());
                String returncode = "";
                String msg = "";
                try {
                    returncode = baseBean.getReturncode();
                    msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("添加会诊医生成功");
                        finish();
                    } else if (returncode.equals("30001")) {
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

        deleteSelectedDoctorRequest.startBaseAllRequest(RequestManage.deleteSelectedDoctor(UserCache.getAppUserToken(), groupConsultationID, searchDoctors));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking keyed by the class's simple name, paired with onPageEnd and onPause
        // in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
