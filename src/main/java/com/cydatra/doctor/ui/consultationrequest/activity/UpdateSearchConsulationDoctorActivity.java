/*
 * Lets a user add doctors to an existing consultation by searching teams and doctors and
 * confirming a choice. With the search box empty it asks the server for a team list. Typing, or
 * tapping a team (which copies the team's name into the box), asks for matching doctors instead,
 * and the one RecyclerView switches between the team adapter and the doctor adapter to match. Two
 * ID lists from the launching intent mark doctors in the results, feed the "n/5" counter and are
 * taken out of the outgoing selection. Confirming sends only the new IDs, limited so that together
 * with doctorIDList there are at most five, and closes the screen once the server returns 10000.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.UpdateSearchConsultationDoctorAdapter;
import com.cydatra.doctor.adapter.UpdateSelectConsultationDoctorAdapter;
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
 * Implements StateLayout.OnViewRefreshListener so that the state layout's refresh action can start
 * a new doctor search through refreshClick.
 */
public class UpdateSearchConsulationDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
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

    /**
     * Holds the doctor-search request and its callback, built in
     * initSearchConsultatuonDoctorRequest; getSearchList needs it to be set first.
     */
    private BaseAllRequest<SearchConsultationDoctorList> searchConsultationDoctorList;

    /**
     * Holds the team-search request, built in initSearchTeamRequest and started by
     * getSearchTeamList.
     */
    private BaseAllRequest<SearchList> searchTeamListRequest;

    private UpdateSearchConsultationDoctorAdapter searchDoctorAdapter;
    private UpdateSelectConsultationDoctorAdapter selectDoctorAdapter;

    private String TAG = UpdateSearchConsulationDoctorActivity.class.getSimpleName();

    /**
     * Backing list of the team adapter. initAdapter replaces this object once, and refresTeamhUI
     * then refills it with clear and addAll rather than assigning a new list.
     */
    private List<SearchData> searchList = new ArrayList<>();
    /**
     * Backing list of the doctor adapter, refilled in place by refreshUI in the same way.
     */
    private List<SearchConsultationDoctor> searchDoctorList = new ArrayList<>();

    private String consultationID="";
    /**
     * IDs read from the intent extra "doctorIDList". They are marked isSelect "2" in the results,
     * count toward the limit of five and are removed from the outgoing list. The list shrinks when
     * the doctor adapter calls updateDoctorIDList.
     */
    private ArrayList<String> doctorIDList=new ArrayList<>();
    /**
     * IDs read from the intent extra "choicDoctorIDList". They are marked isSelect "1" and are
     * added only to the first count shown in initData.
     */
    private ArrayList<String> choicDoctorIDList=new ArrayList<>();


    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Only initData sets or reads this starting count. Later counter updates work it out again
     * from the lists.
     */
    private int selectListSize=0;


    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // One layout manager serves both adapters, because the same RecyclerView shows either
        // teams or doctors.
        mRecyclerView.setLayoutManager(mLayoutManager);
        /**
         * 当 RecyclerView 滚动时，暂停加载图片
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Once scrolling stops, the paused image pipeline resumes, so images held back
                    // while dragging or settling then load.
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
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.d(TAG,"onTextChanged():s="+s.toString());
                if (s.length()>0){
                    getSearchList(s.toString());
                }else{
                    getSearchTeamList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_consulation_doctor2);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Registers the activity with the app-wide AppContext.
        AppContext.getInstance().pushActivity(this);
        initView();//初始化view组件
        initSelectDoctorAdapter();
        initAdapter();//初始化搜索结果的view组件
        initSearchTeamRequest();
        initSearchConsultatuonDoctorRequest();
        // initData runs last. It starts the team request, which must already have been built by
        // initSearchTeamRequest, and it writes to countTv, which ButterKnife.bind must already
        // have bound.
        initData();
    }


    private void initData() {
        consultationID=getIntent().getStringExtra("consultationID");
        doctorIDList=getIntent().getStringArrayListExtra("doctorIDList");
        choicDoctorIDList=getIntent().getStringArrayListExtra("choicDoctorIDList");

        // Example: with 2 IDs in doctorIDList and 1 in choicDoctorIDList, selectListSize is 3 and
        // the label reads "3/5". If doctorIDList is null or empty, the counter is left alone, even
        // when choicDoctorIDList has entries.
        if(doctorIDList!=null&&doctorIDList.size()>0){
            if(!(choicDoctorIDList!=null&&choicDoctorIDList.size()>0)){
                selectListSize=doctorIDList.size();
            }else{
                selectListSize=doctorIDList.size()+choicDoctorIDList.size();
            }

           if(selectListSize>0){
               updateCountTv(selectListSize+"/5");
           }
        }

        setHeadTitle("会诊邀请");
        setHeadleftBackgraud(R.drawable.icon_returned);
        // The first load is always the team list, searched with an empty string.
        getSearchTeamList("");
    }

    public void initAdapter() {
        searchList = new ArrayList<>();
        searchDoctorAdapter = new UpdateSearchConsultationDoctorAdapter(mContext, searchList);
        searchDoctorAdapter.setOnViewClickLitener(new UpdateSearchConsultationDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                LogUtil.d(TAG,"searchData.toString()=="+searchData.toString());
                String teamName=searchData.getName();
                searchEdit.setText(teamName);
            }
        });
    }

    /**
     * Puts the team adapter back into the RecyclerView, since a doctor search may have swapped in
     * the doctor adapter, then hands it the refreshed list.
     */
    public void updateTeamAdapter() {
        mRecyclerView.setAdapter(searchDoctorAdapter);
        searchDoctorAdapter.addDataList(searchList);
        mStateLayout.checkData(searchList);
    }

    public void initSelectDoctorAdapter() {
        selectDoctorAdapter = new UpdateSelectConsultationDoctorAdapter(mContext, searchDoctorList);
        selectDoctorAdapter.setmOnViewClickLitener(new UpdateSelectConsultationDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int listSize) {
            }

            @Override
            public void updateDoctorIDList(String did) {
                if (doctorIDList!=null&&doctorIDList.size()>0){
                    if (doctorIDList.contains(did)){
                        doctorIDList.remove(did);
                    }
                }
            }

            @Override
            public void updateCount(int count) {
                List<String> didList=getSelectDoctorID();
                if(didList.size()>0){
                    int listSize=didList.size();
                    int xuanshuliang = listSize+doctorIDList.size();
                    // Example: 4 new picks plus 2 in doctorIDList make 6, so a toast shows and the
                    // label keeps its old value. With 3 new picks it becomes "5/5".
                    if(xuanshuliang>5){
                        ToastUtil.showToast("视频会诊最多只能5人参与,请重新选择");
                        return;
                    }
                    String text=xuanshuliang+"/5";
                    updateCountTv(text);
                }else{
                    String text=doctorIDList.size()+"/5";
                    updateCountTv(text);
                }
            }
        });
    }

    public void updateSelectDoctorAdapter() {
        // Marks every result before it is shown: "2" if the doctor is in doctorIDList, otherwise
        // "1" or "0" depending on choicDoctorIDList. Nothing is marked when doctorIDList is empty,
        // and when choicDoctorIDList is empty a doctor outside doctorIDList keeps the value the
        // server sent.
        if (searchDoctorList!=null&&searchDoctorList.size()>0){
            for (int i=0;i<searchDoctorList.size();i++){
                SearchConsultationDoctor consultationDoctor=searchDoctorList.get(i);
                String did=consultationDoctor.getDid();
                if (doctorIDList!=null&&doctorIDList.size()>0){
                    if (doctorIDList.contains(did)){//存在
                        consultationDoctor.setIsSelect("2");
                    }else if (choicDoctorIDList!=null&&choicDoctorIDList.size()>0){
                        if(choicDoctorIDList.contains(did)){//存在
                            consultationDoctor.setIsSelect("1");
                        }else{
                            consultationDoctor.setIsSelect("0");
                        }
                    }

                }
            }
        }
        LogUtil.e(TAG,"searchDoctorList.SIZE()=="+searchDoctorList.size());
        mRecyclerView.setAdapter(selectDoctorAdapter);
        LogUtil.e(TAG,"");
        selectDoctorAdapter.addDataList(searchDoctorList);
        mStateLayout.checkData(searchDoctorList);
    }

    //修改已选择的文字颜色
    public void updateCountTv(String text) {
        // Example: for "3/5" the full text is "已选择：3/5人". The prefix has four characters, so the
        // colour span covers indices 4 to 7, only the "3/5" part.
        String frontText="已选择：";
        String endText="人";
        String totalText=frontText+text+endText;
        SpannableStringBuilder spannable = new SpannableStringBuilder(totalText);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5ec5de"));
        spannable.setSpan(blueSpan, frontText.length(), frontText.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countTv.setText(spannable);
    }

    @Override
    public void refreshClick() {
        getSearchList("");
    }

    @Override
    public void loginClick() {

    }

    public void initSearchTeamRequest() {
        searchTeamListRequest = new BaseAllRequest<SearchList>() {
            // Runs on each team-search response. Code 10000 refills the team list. Code 30001 with
            // message "token失效" clears the stored token, the login flag, the login type and the
            // phone number. Any other code shows the server message as a toast.
            @Override
            public void onRequest(SearchList searchList) {
                LogUtil.d(TAG, "searchList.toString()==" + searchList.toString());
                //获取返回参数
                try {
                    String returnCode = searchList.getReturncode();
                    String returnMsg = searchList.getMsg();
                    if (returnCode.equals("10000")) {
                        SearchList.SearchListDetails searchListDetails = searchList.getData();
                        LogUtil.d(TAG, "details.toString()==" + searchListDetails.toString());
                        refresTeamhUI(searchListDetails);
                    } else if (returnCode.equals("30001")) {
                        if (returnMsg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(returnMsg);
                    }
                    // The parameter named searchList hides the field of the same name, so the
                    // outer instance is named here to check the team list. This check runs for
                    // every return code, which takes the layout out of the loading state.
                    mStateLayout.checkData(UpdateSearchConsulationDoctorActivity.this.searchList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    public void getSearchList(String doctorName) {
        String token = UserCache.getAppUserToken();
        // With no network, no request is sent. A toast and the no-network view replace the loading
        // view instead.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchConsultationDoctorList.startBaseAllRequest(RequestManage.searchConsultationDoctor(token, doctorName));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    public void getSearchTeamList(String search_content) {
        String token = UserCache.getAppUserToken();
        String isDept = "5";
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            searchTeamListRequest.startBaseAllRequest(RequestManage.getSearchList(token, search_content, isDept));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Copies the returned doctors into searchDoctorList in place. A non-empty result shows the
     * doctor adapter and the bottom confirm bar. An empty one only lets the state layout show that
     * there is no data.
     */
    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails searchConsultationlistDetails) {
        List<SearchConsultationDoctor> searchDoctors = new ArrayList<>();
        searchDoctors = searchConsultationlistDetails.getDoctors();
        searchDoctorList.clear();
        searchDoctorList.addAll(searchDoctors);
        LogUtil.e(TAG,"searchDoctorList.SIZE()=="+searchDoctorList.size());
        if (searchDoctorList.size() > 0) {
            updateSelectDoctorAdapter();
            bottomLayout.setVisibility(View.VISIBLE);
            confirmTV.setText(R.string.confirm);
        } else {
            mStateLayout.checkData(searchDoctorList);
        }
    }

    /**
     * Team results always hide the confirm bar, so confirming is only possible while doctor
     * results are on screen.
     */
    private void refresTeamhUI(SearchList.SearchListDetails searchListDetails) {
        List<SearchData> searchDatas = new ArrayList<>();
        searchDatas = searchListDetails.getTeams();
        searchList.clear();
        searchList.addAll(searchDatas);
        updateTeamAdapter();
        bottomLayout.setVisibility(View.GONE);
    }

    public void addSelectedDoctor(String consultationID,final List<String> didList) {
        // A new request object is built for each call. Only code 10000 closes the activity. Any
        // other code leaves the screen open, so the user can confirm again.
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG,"returncode.equals(10000)=="+ returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        finish();
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");//将token清空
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
        }.startBaseAllRequest(RequestManage.AddConsultationMember(UserCache.getAppUserToken(), consultationID,didList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking go to the Umeng analytics library under the activity's simple
        // name, and onPause ends them.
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
     * The result holds only doctors who are newly added. Existing members and the current user are
     * removed, so they are never sent again. Before selectDoctorAdapter is set up, no doctor counts
     * as chosen.
     */
    public List<String> getSelectDoctorID() {
        List<SearchConsultationDoctor> selectlist=selectDoctorAdapter==null ? new ArrayList<SearchConsultationDoctor>() : selectDoctorAdapter.getmSelectedList();
        List<String> didList=new ArrayList<>();
        for(int i=0;i<selectlist.size();i++){
            LogUtil.d(TAG,"SearchDoctor.toString()=="+selectlist.get(i).toString());
            didList.add(selectlist.get(i).getDid());
        }

        String currentDID=UserCache.getAppUserID();
        // Each ID in doctorIDList is taken out so it is never sent again.
        if(doctorIDList!=null&&doctorIDList.size()>0){
            for (int i=0;i<doctorIDList.size();i++){
                String did=doctorIDList.get(i);
                if(didList.contains(did)){
                    didList.remove(did);
                }
            }
        }
        if(!TextUtils.isEmpty(currentDID)){
            if(didList.contains(currentDID)){
                didList.remove(currentDID);
            }
        }
        return didList;
    }

    @OnClick(R.id.confirm_TV)
    public void onViewClicked() {

        List<String> didList=getSelectDoctorID();
        LogUtil.d(TAG,"didList.SIZE()=="+didList.size());

        if(didList!=null&&didList.size()>0){
            for(int i=0;i<didList.size();i++){
                LogUtil.d(TAG,"i======="+i+"    did=="+didList.get(i));
            }
        }

        int confirmSize = doctorIDList.size();
        int xuanshuliang = didList.size()+confirmSize;
        if(xuanshuliang>5){
            ToastUtil.showToast("视频会诊最多只能5人参与,请重新选择"+(5-confirmSize)+"人参与会诊");
            return;
        }
        // Only the filtered new IDs are sent, with the consultationID from the intent.
        addSelectedDoctor(consultationID,didList);
    }
    public void initSearchConsultatuonDoctorRequest() {
        // Runs on each doctor-search response. The return codes are handled as in the team
        // callback, but a success refills the doctor list through refreshUI.
        searchConsultationDoctorList = new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList searchLists) {
                LogUtil.d(TAG,"searchConsultationDoctorList1.toString()=="+searchLists.toString());
                //获取返回参数
                try {
                    String returnCode=searchLists.getReturncode();
                    String returnMsg=searchLists.getMsg();
                    if (returnCode.equals("10000")){
                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails searchConsultationDoctorlistDetails=searchLists.getData();
                        LogUtil.d(TAG,"details.toString()=="+searchConsultationDoctorlistDetails.toString());
                        refreshUI(searchConsultationDoctorlistDetails);
                    }else if(returnCode.equals("30001")) {
                        if(returnMsg.equals("token失效")){
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    }else{
                        ToastUtil.showToast(returnMsg);
                    }
                    // The check runs after every response, even a failed one, so the loading view
                    // set by getSearchList is always replaced.
                    mStateLayout.checkData(searchDoctorList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
