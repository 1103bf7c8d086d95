/*
 * Lets the user pick doctors already invited to a group consultation and remove them. On start it
 * reads the consultation ID from the intent and loads the invited doctors. Typing in the search
 * box sends a search request instead, and emptying the box reloads the invited list. Both kinds of
 * response clear and refill the shared searchDoctorList, rebuild a SelectDoctorAdapter over it,
 * and show the bottom button when the list is non-empty. Pressing that button sends the adapter's
 * checked doctors in a delete request; on success it opens ConsultationInvitationActivity for the
 * same consultation and finishes this screen.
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
 * 删除邀请医生页面
 */

public class DeleteInviteDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    private String TAG = DeleteInviteDoctorActivity.class.getSimpleName();
    private View topview;
    private SearchTeamAdapter searchTeamAdapter;
    private SearchDoctorAdapter searchDoctorAdapter;
    private SelectDoctorAdapter selectDoctorAdapter;
    /**
     * Backs SearchDoctorAdapter in initAdapter; the doctor-selection flow uses searchDoctorList
     * instead.
     */
    private List<SearchData> searchList = new ArrayList<>();
    /**
     * The one list shown by SelectDoctorAdapter and checked by mStateLayout; both list responses
     * clear and refill this same object rather than replacing it.
     */
    private List<SearchDoctor> searchDoctorList = new ArrayList<>();
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    /**
     * Rebuilt on every getInviteDoctorList call, unlike the search request below, which is built
     * once in initSearchRequest and reused for every query.
     */
    private BaseAllRequest<SearchDoctorList> inviteDoctorListRequest;
    private BaseAllRequest<SearchDoctorList> searchDeleteDoctorListRequest;
    /**
     * Read from the INTENT_TYPE extra, which gives -1 when the extra is absent.
     */
    private int intentType = 0;
    /**
     * Starts empty and is overwritten in initData by the intent extra, which is null if the extra
     * is missing; every request in this class sends it.
     */
    private String groupConsultationID = "";
    @BindView(R.id.search_edit)
    EditTextWithCompound searchEdit;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must come before initView, which touches the bound
        // views, and initSearchRequest must create the search callback before any text change can
        // reach getSearchList.
        super.onCreate(savedInstanceState);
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
        initSearchRequest();
        initData();

    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more only stop their own spinner; neither one sends a request
        // or changes the list.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every keystroke, so each character typed sends a fresh search request. Text
            // set in code, such as the name copied in by the SearchDoctorAdapter click, also lands
            // here.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged():s=" + s.toString());
                // Typing "Li" sends searches for "L" and then "Li"; deleting both characters gives
                // length 0 and reloads the full invited list for the consultation.
                if (s.length() > 0) {
                    getSearchList(s.toString());
                } else {
                    //等于0的时候相当于清空搜索栏了
                    getInviteDoctorList(groupConsultationID);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initData() {
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        groupConsultationID = getIntent().getStringExtra("groupConsultationID");
        getInviteDoctorList(groupConsultationID);
        setHeadTitle("选择医生");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    /**
     * Shows name suggestions over searchList; tapping a row copies its name into the search box,
     * and the text watcher then runs a search for that name.
     */
    public void initAdapter() {
        mRecyclerView.setVisibility(View.VISIBLE);
        searchDoctorAdapter = new SearchDoctorAdapter(mContext, searchList);
        searchDoctorAdapter.setOnViewClickLitener(new SearchDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                LogUtil.d(TAG, "searchData.toString()==" + searchData.toString());
                String name = searchData.getName();
                searchEdit.setText(name);
            }
        });
        mRecyclerView.setAdapter(searchDoctorAdapter);
        mStateLayout.checkData(searchList);


    }

    /**
     * Builds a new adapter on every call, so the bottom button always reads its selections from
     * the adapter for the most recently loaded list.
     */
    public void initSelectDoctorAdapter() {
        mRecyclerView.setVisibility(View.VISIBLE);
        selectDoctorAdapter = new SelectDoctorAdapter(mContext, searchDoctorList);
        selectDoctorAdapter.setmOnViewClickLitener(new SelectDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {

            }
        });
        mRecyclerView.setAdapter(selectDoctorAdapter);

        mStateLayout.checkData(searchDoctorList);
    }

    @Override
    public void refreshClick() {
         // The state layout's retry sends a search with an empty name; it does not call
         // getInviteDoctorList.
         getSearchList("");
    }

    @Override
    public void loginClick() {

    }

    /**
     * Builds the reusable search callback. On success it passes the payload to refreshUI, which
     * reads getDoctors; the invite-list path reads getPeoples instead.
     */
    public void initSearchRequest(){
        searchDeleteDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {
            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());
                try {
                    String returncode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);
                    } else if (returncode.equals("30001")) {
                        // Return code 30001 with the token-invalid message clears the token, login
                        // flag, login type and phone number. Nothing here moves to another screen.
                        if (msg.equals("token失效")){
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }

                    } else {
                        ToastUtil.showToast(msg);
                    }
                    // Runs for every return code, so the state layout is checked again even on
                    // error codes, when the list still holds its previous contents. An exception
                    // earlier in the block skips this step.
                    mStateLayout.checkData(DeleteInviteDoctorActivity.this.searchDoctorList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Checks connectivity first. When offline it shows a toast and the no-network view without
     * sending anything; the retry from that view comes back through refreshClick.
     */
    public void getSearchList(String name) {
        String token = UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchDeleteDoctorListRequest.startBaseAllRequest(RequestManage.getSearchDeleteDoctorList(token, groupConsultationID, name));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Refills the shared list in place. If getDoctors returns null, addAll throws after clear has
     * already emptied the list, and the caller's catch swallows the exception.
     */
    private void refreshUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchData> searchDataList = new ArrayList<>();
        List<SearchDoctor> peoples = details.getDoctors();
        searchDoctorList.clear();
        searchDoctorList.addAll(peoples);
        initSelectDoctorAdapter();
        // On an empty result the button is not hidden and keeps whatever visibility it had before.
        if (searchDoctorList.size() > 0) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText("删除");
        }

    }

    /**
     * Same steps as refreshUI, but it reads getPeoples from the invite-list payload, so both paths
     * share searchDoctorList and the same adapter setup.
     */
    private void refreshInviteDoctorUI(SearchDoctorList.SearchDoctorListDetails details) {
        List<SearchData> searchDataList = new ArrayList<>();
        List<SearchDoctor> peoples = details.getPeoples();
        searchDoctorList.clear();
        searchDoctorList.addAll(peoples);
        initSelectDoctorAdapter();
        if (searchDoctorList.size() > 0) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText("删除");
        }

    }

    /**
     * Passes the adapter's selection straight to deleteSelectedDoctor, even when no row is
     * checked. selectDoctorAdapter exists only after a list response has reached
     * initSelectDoctorAdapter.
     */
    @OnClick(R.id.bottomBtn)
    public void onViewClicked() {
        List<SearchDoctor> selectList = selectDoctorAdapter.getmSelectedList();
        for (int i = 0; i < selectList.size(); i++) {
            LogUtil.d(TAG, "SearchDoctor.toString()==" + selectList.get(i).toString());
        }
        deleteSelectedDoctor(groupConsultationID, selectList);
    }

    /**
     * Posts the chosen doctors to the consultation. On success it opens the invitation screen but
     * leaves this one open, unlike deleteSelectedDoctor.
     */
    public void addSelectedDoctor(String groupConsultationID, List<SearchDoctor> selectList) {
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("添加会诊医生成功");
                        Intent intent = new Intent(mContext, ConsultationInvitationActivity.class);
                        intent.putExtra("groupConsultationID", DeleteInviteDoctorActivity.this.groupConsultationID);
                        startActivity(intent);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")){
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
        }.startBaseAllRequest(RequestManage.addSelectedDoctor(UserCache.getAppUserToken(), groupConsultationID, selectList));
    }

    /**
     * Deletes the checked doctors from the consultation. The token-expiry and error-toast handling
     * is the same as in the other request callbacks.
     */
    public void deleteSelectedDoctor(String groupConsultationID, List<SearchDoctor> selectList) {
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "deleteSelectedDoctorRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("删除会诊医生成功");
                        Intent intent = new Intent(mContext, ConsultationInvitationActivity.class);
                        // Reads the field, not the parameter of the same name; onViewClicked
                        // passes the field, so the two match on that path.
                        intent.putExtra("groupConsultationID", DeleteInviteDoctorActivity.this.groupConsultationID);
                        startActivity(intent);
                        // Closes this screen after starting the invitation screen, so this list is
                        // no longer on the back stack.
                        finish();
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")){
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
        }.startBaseAllRequest(RequestManage.deleteSelectedDoctor(UserCache.getAppUserToken(), groupConsultationID, selectList));
    }

    /**
     * Makes a new callback on each call and stores it in the field, so a reply to an earlier call
     * still goes to its own callback. Unlike getSearchList, it does no network check and shows no
     * loading view.
     */
    public void getInviteDoctorList(String groupConsultationID) {
        inviteDoctorListRequest = new BaseAllRequest<SearchDoctorList>() {
            @Override
            public void onRequest(SearchDoctorList searchDoctorList) {
                LogUtil.d(TAG, "searchDoctorList.toString()==" + searchDoctorList.toString());
                try {
                    String returncode = searchDoctorList.getReturncode();
                    String msg = searchDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchDoctorList.SearchDoctorListDetails details = searchDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshInviteDoctorUI(details);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")){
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
        String token = UserCache.getAppUserToken();
        inviteDoctorListRequest.startBaseAllRequest(RequestManage.getInviteDoctorList(token, groupConsultationID));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
