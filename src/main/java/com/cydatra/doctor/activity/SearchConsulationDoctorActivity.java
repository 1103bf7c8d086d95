/*
 * Lets the user search teams and doctors and pick doctors to add to one consultation, with at most
 * five taking part. An empty search box loads a team list. Typing, or tapping a team (which copies
 * its name into the box), runs a doctor search instead, and each kind of result swaps its own
 * adapter into the single RecyclerView. Doctor IDs passed in through the intent start out ticked
 * and are merged with those ticked in the doctor adapter, and the current user is left out. The
 * confirm button sends the combined list and closes the screen once the server answers with code
 * 10000.
 */
package com.cydatra.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.SearchConsultationDoctorAdapter2;
import com.cydatra.doctor.adapter.SelectConsultationDoctorAdapter2;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.model.SearchConsultationDoctorList;
import com.cydatra.doctor.model.SearchData;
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

/**
 * 会诊邀请搜索医生界面
 */

public class SearchConsulationDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    private String TAG = SearchConsulationDoctorActivity.class.getSimpleName();

    @BindView(R.id.search_edit)
    EditTextWithCompound searchEdit;
    @BindView(R.id.editlayout)
    LinearLayout editlayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.confirm_TV)
    TextView confirmTV;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Built once in onCreate and reused for every team search and every doctor search; each
     * response arrives in the matching onRequest callback.
     */
    private BaseAllRequest<SearchList> searchTeamListRequest;
    private BaseAllRequest<SearchConsultationDoctorList> searchConsultationDoctorList;

    private SearchConsultationDoctorAdapter2 searchDoctorAdapter;
    private SelectConsultationDoctorAdapter2 selectDoctorAdapter;

    /**
     * Replaced by a new list in initAdapter, then filled in place by refresTeamhUI.
     */
    private List<SearchData> searchList = new ArrayList<>();
    /**
     * The same list object is handed to the doctor adapter in initSelectDoctorAdapter, so
     * refreshUI clears and refills it rather than replacing it.
     */
    private List<SearchConsultationDoctor> searchDoctorList = new ArrayList<>();


    private String consultationID = "";
    /**
     * Overwritten in initData by the intent extra, so it is null when the extra is absent; every
     * use checks for null first.
     */
    private ArrayList<String> doctorIDList = new ArrayList<>();
    /**
     * Set only from the intent in initData and not changed afterwards.
     */
    private int selectListSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_consulation_doctor2);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        this.getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        AppContext.getInstance().pushActivity(this);
        initView();
        initSelectDoctorAdapter();
        initAdapter();
        // Both request objects must exist before initData, because initData starts the team
        // request straight away; without them that call would throw a NullPointerException.
        initSearchTeamRequest();
        initSearchConsultatuonDoctorRequest();
        initData();
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Fresco image loading is paused while the list is dragged or settling and resumed once it
        // is idle, so images load only when scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int beforeCount, int addCount) {
                LogUtil.d(TAG, "onTextChanged():s=" + charSequence.toString());
                // Any non-empty text, even one character, runs a doctor search on each change;
                // clearing the box switches back to the full team list.
                if (charSequence.length() > 0) {
                    getSearchList(charSequence.toString());
                } else {
                    getSearchTeamList(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    private void initData() {
        // getStringExtra returns null when the extra is missing, and addSelectedDoctor then sends
        // that null as the consultation ID.
        consultationID = getIntent().getStringExtra("consultationID");
        doctorIDList = getIntent().getStringArrayListExtra("doctorIDList");
        if (doctorIDList != null && doctorIDList.size() > 0) {
            selectListSize = doctorIDList.size();
            if (selectListSize > 0) {
                // For example, three IDs passed in show the label "3/5" before the user ticks
                // anything.
                updateCountTv(selectListSize + "/" + 5);
            }
        }
        //设置界面标题
        setHeadTitle("会诊邀请");
        setHeadleftBackgraud(R.drawable.icon_returned);
        //获取团队列表
        getSearchTeamList("");
    }

    /**
     * 初始化适配器
     */

    public void initAdapter() {
        searchList = new ArrayList<>();
        searchDoctorAdapter = new SearchConsultationDoctorAdapter2(mContext, searchList);
        searchDoctorAdapter.setOnViewClickLitener(new SearchConsultationDoctorAdapter2.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {

                LogUtil.d(TAG, "searchData.toString()==" + searchData.toString());
                String name = searchData.getName();
                // Setting the text fires onTextChanged, so the team's name becomes the keyword for
                // a doctor search; an empty name reloads the team list instead.
                searchEdit.setText(name);
            }
        });
    }

    /**
     * 刷新适配器
     */
    public void updateTeamAdapter() {
        // The adapter is set again on every call because refreshUI may have swapped the doctor
        // adapter into the shared RecyclerView.
        mRecyclerView.setAdapter(searchDoctorAdapter);
        searchDoctorAdapter.addDataList(searchList);
        mStateLayout.checkData(searchList);
    }


    /**
     * 初始化适配器
     */
    public void initSelectDoctorAdapter() {

        selectDoctorAdapter = new SelectConsultationDoctorAdapter2(mContext, searchDoctorList);
        selectDoctorAdapter.setmOnViewClickLitener(new SelectConsultationDoctorAdapter2.OnViewClickLitener() {
            @Override
            public void updateCount(int count) {
                // The count argument is only logged. The label is computed from getSelectDoctorID,
                // so intent IDs and ticks in the adapter count together.
                List<String> didList = getSelectDoctorID();
                LogUtil.d(TAG, "count==" + count + "   didList.SIZE()===" + didList.size());
                if (didList.size() > 0) {
                    // Above five, a toast is shown and the label keeps its previous value; nothing
                    // here undoes the tick. When the total drops to zero the label is also left
                    // unchanged.
                    if (didList.size() > 5) {
                        ToastUtil.showToast("视频会诊最多只能5人参与,请重新选择");
                        return;
                    }
                    updateCountTv(didList.size() + "/5");
                }
            }

            @Override
            public void updateDoctorIDList(String id) {
                // Dropping an unticked intent ID here stops getSelectDoctorID from merging it back
                // into the selection.
                if (doctorIDList != null && doctorIDList.size() > 0 && doctorIDList.contains(id)) {
                    doctorIDList.remove(id);
                }
            }

            @Override
            public void onViewClick(int position) {
            }
        });
    }

    /**
     * 更新适配器
     */
    public void updateSelectDoctorAdapter() {
        // When no IDs came in through the intent, each doctor keeps the isSelect value the server
        // sent.
        if (searchDoctorList != null && searchDoctorList.size() > 0) {
            if (doctorIDList != null && doctorIDList.size() > 0) {
                for (int i = 0; i < searchDoctorList.size(); i++) {
                    SearchConsultationDoctor doctor = searchDoctorList.get(i);
                    String did = doctor.getDid();
                    if (doctorIDList.contains(did)) {
                        // The selection flag is a string, "1" for ticked and "0" for not.
                        doctor.setIsSelect("1");
                    } else {
                        doctor.setIsSelect("0");
                    }
                }
            }
            LogUtil.e(TAG, "searchDoctorList.SIZE()==" + searchDoctorList.size());
            mRecyclerView.setAdapter(selectDoctorAdapter);
            LogUtil.e(TAG, "");
            selectDoctorAdapter.addDataList(searchDoctorList);
            mStateLayout.checkData(searchDoctorList);
        }
    }

    /**
     * 刷新已选医生数量
     *
     * @param countStr 已选人数文本，如 "3/5"
     */
    public void updateCountTv(String countStr) {
        String str = "已选择：" + countStr + "人";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The span starts at 4, the length of the prefix "已选择：", and ends after countStr. For
        // "3/5" the text is "已选择：3/5人", and only characters 4 to 7, "3/5", are coloured.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#4BCCBC")),
                4, countStr.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countTv.setText(style);
    }

    @Override
    public void refreshClick() {
        // The retry action of the state layout runs a doctor search with an empty keyword, not the
        // team request.
        getSearchList("");
    }

    @Override
    public void loginClick() {

    }

    public void initSearchTeamRequest() {
        searchTeamListRequest = new BaseAllRequest<SearchList>() {
            @Override
            public void onRequest(SearchList searchList) {
                LogUtil.d(TAG, "searchList.toString()==" + searchList.toString());
                try {
                    String returncode = searchList.getReturncode();
                    String msg = searchList.getMsg();
                    // Only code 10000 updates the list. For code 30001 with the message "token失效",
                    // the stored token, login flag, login type and phone number are cleared. Any
                    // other code shows the server's message.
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
                    // This uses the activity's searchList field, not the response parameter that
                    // shadows it inside this callback.
                    mStateLayout.checkData(SearchConsulationDoctorActivity.this.searchList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 获取搜索结果
     *
     * @param text 搜索关键字
     */
    public void getSearchList(String text) {
        // The token is read again on each call, so after a 30001 clear it is the empty string.
        String token = UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchConsultationDoctorList.startBaseAllRequest(RequestManage.searchConsultationDoctor(token, text));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * 获取搜索结果
     *
     * @param text 搜索关键字
     */
    public void getSearchTeamList(String text) {
        String token = UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            // The third argument is always the fixed string "5".
            searchTeamListRequest.startBaseAllRequest(RequestManage.getSearchList(token, text, "5"));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }


    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails details) {
        List<SearchConsultationDoctor> data = new ArrayList<>();
        // The empty list created above is discarded. If getDoctors returns null, addAll throws and
        // the exception is caught in onRequest.
        data = details.getDoctors();
        searchDoctorList.clear();
        searchDoctorList.addAll(data);

        LogUtil.e(TAG, "searchDoctorList.SIZE()==" + searchDoctorList.size());
        // An empty result leaves the current adapter and the bottom bar as they are; only the
        // state layout changes.
        if (searchDoctorList.size() > 0) {
            updateSelectDoctorAdapter();
            bottomLayout.setVisibility(View.VISIBLE);
            confirmTV.setText(R.string.confirm);
        } else {
            mStateLayout.checkData(searchDoctorList);
        }

    }

    private void refresTeamhUI(SearchList.SearchListDetails details) {
        List<SearchData> data = new ArrayList<>();
        data = details.getTeams();
        searchList.clear();
        searchList.addAll(data);
        updateTeamAdapter();

        // Hiding the bottom bar while teams are shown means confirm can only be reached from a
        // doctor result.
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 添加新的医生参与会诊
     */
    public void addSelectedDoctor(String consultationID, List<String> didList) {
        // A new request object is made for each confirm. Code 10000 closes the screen, and the
        // other codes are handled as in the search callbacks.
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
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
        }.startBaseAllRequest(RequestManage.addConsultationDoctor(UserCache.getAppUserToken(), consultationID, didList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs, in onResume and onPause, for the analytics
        // agent.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Builds the selection from the doctors ticked in the adapter, then the intent IDs not already
     * present, then removes the current user. Example: ticked a and b, intent b and c, user c
     * gives [a, b, c] after the merge and [a, b] after the removal.
     */
    public List<String> getSelectDoctorID() {
        // The adapter is null until the first doctors load; until then no doctor counts as ticked.
        List<SearchConsultationDoctor> selectList = selectDoctorAdapter == null ? new ArrayList<SearchConsultationDoctor>() : selectDoctorAdapter.getmSelectedList();
        LogUtil.d(TAG, "getmSelectedList.SIZE()==" + selectList.size());
        List<String> didList = new ArrayList();
        if (selectList != null && selectList.size() > 0) {
            for (int j = 0; j < selectList.size(); j++) {
                SearchConsultationDoctor SearchDoctor = selectList.get(j);
                LogUtil.d(TAG, "SearchDoctor.toString()==" + SearchDoctor.toString());
                didList.add(SearchDoctor.getDid());
            }
        }

        String appUserID = UserCache.getAppUserID();
        //合并先前传入的已选医生
        if (doctorIDList != null && doctorIDList.size() > 0) {
            for (int i = 0; i < doctorIDList.size(); i++) {
                String doctorID = doctorIDList.get(i);
                // Only intent IDs are checked for duplicates; duplicates returned by the adapter
                // are kept.
                if (!didList.contains(doctorID)) {
                    didList.add(doctorID);
                }
            }
        }
        //排除当前用户自己
        if (!TextUtils.isEmpty(appUserID) && didList.contains(appUserID)) {
            // List.remove(Object) removes only the first occurrence of the user's ID.
            didList.remove(appUserID);
        }
        return didList;
    }

    @OnClick(R.id.confirm_TV)
    public void onViewClicked() {
        List<String> didList = getSelectDoctorID();
        // The limit is checked after the current user has been removed. An empty list is still
        // sent to the server.
        if (didList.size() > 5) {
            ToastUtil.showToast("视频会诊最多只能5人参与,请重新选择");
            return;
        }
        addSelectedDoctor(consultationID, didList);
    }

    public void initSearchConsultatuonDoctorRequest() {
        // Mirrors the team callback, but a successful response fills searchDoctorList through
        // refreshUI. The state layout is then checked against that list.
        searchConsultationDoctorList = new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList searchConsultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList1.toString()==" + searchConsultationDoctorList.toString());
                try {
                    String returncode = searchConsultationDoctorList.getReturncode();
                    String msg = searchConsultationDoctorList.getMsg();
                    if (returncode.equals("10000")) {
                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails details = searchConsultationDoctorList.getData();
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
                    mStateLayout.checkData(searchDoctorList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


}
