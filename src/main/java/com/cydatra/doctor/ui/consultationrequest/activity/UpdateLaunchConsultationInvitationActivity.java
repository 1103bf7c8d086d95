/*
 * Edits the doctor list of the consultation whose id arrives in the consultationID extra. Every
 * onResume sends a first request whose doctors replace searchList, each marked "2". A second
 * request follows, and its doctors are appended with the mark "1". The adapter is rebuilt after
 * each request. The add text opens a doctor search with the ids grouped by mark. The invite button
 * sends only the "1" ids and closes the screen when the reply code is 10000. A 30001 reply whose
 * message matches a fixed text clears the cached login data in every callback.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.UpdateConsultationDoctorAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.model.SearchConsultationDoctorList;
import com.cydatra.doctor.model.SearchDoctorList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class UpdateLaunchConsultationInvitationActivity extends BaseActivity implements StateLayout.OnViewRefreshListener{

    private String TAG= UpdateLaunchConsultationInvitationActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.addTv)
    TextView addTv;
    @BindView(R.id.inviteBtn)
    Button inviteBtn;

    private UpdateConsultationDoctorAdapter selectDoctorAdapter;
    /**
     * Backs every adapter built here. refreshUI replaces its contents, refreshUpdateUI appends to
     * it and initAdapter reorders it. Each entry's isSelect value, "2" or "1", records which
     * request supplied it.
     */
    private List<SearchConsultationDoctor> searchList=new ArrayList<>();
    private View topview;
    private int intentType=1;
    /**
     * Read from the intent in onCreate, before onResume first uses it. The same id drives both
     * list requests and the final update. getStringExtra returns null when the extra is absent.
     */
    private String consultationID="";
    /**
     * Passed unchanged to the update request in addSelectedDoctor.
     */
    private String ismsg="";

    @BindView(R.id.statelayout)
    StateLayout mStateLayout;


    private BaseAllRequest<SearchDoctorList> inviteDoctorListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_consultation_invitation);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.INVISIBLE);
        // The header's right view is made invisible just above, yet its listener still opens a new
        // instance of this screen with no extras.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,UpdateLaunchConsultationInvitationActivity.class);
                startActivity(intent);

            }
        });

        // initView uses the recycler view and state layout, so it must run after ButterKnife.bind.
        // initData reads the extras that onResume relies on.
        initView();
        AppContext.getInstance().pushActivity(this);
        initData();
    }

    private void initView() {
        mStateLayout.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // XRecyclerView progress indicator style ids
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more end their indicators at once without requesting anything.
        // Reloading happens in onResume and through refreshClick.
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

    }

    private void initData() {
        intentType=1;
        consultationID=getIntent().getStringExtra("consultationID");
        ismsg=getIntent().getStringExtra("ismsg");
        setHeadTitle("新增会诊邀请");
        setHeadleftBackgraud(R.drawable.icon_returned);

    }

    /**
     * Retrying from the state layout repeats the full two-request load for the same consultation.
     */
    @Override
    public void refreshClick() {
        getInviteConsultationDoctorList(consultationID);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Runs on the first request's 10000 reply. It replaces searchList with the reply's doctors,
     * marks each one "2" and shows them. Only then does it start the second request, so the "1"
     * entries are appended to a freshly cleared list.
     */
    private void refreshUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails data){
        List<SearchConsultationDoctor> list=new ArrayList<>();
        // A null peoples list makes addAll throw once searchList is cleared. The request callback
        // catches that and shows the emptied list.
        list=data.getPeoples();
        searchList.clear();
        searchList.addAll(list);
        for (int i=0;i<searchList.size();i++){
            searchList.get(i).setIsSelect("2");
        }
       initAdapter();
       getUpdateConsultationDoctorList(consultationID);

    }

    /**
     * Moves the entry whose iskefu is "1" to index 0, then builds a new adapter on searchList. If
     * several entries match, the loop keeps the last one. For example, A, B(iskefu "1"), C becomes
     * B, A, C.
     */
    public void initAdapter( ){
        SearchConsultationDoctor mySelfSearchConsultationDoctor=null;
        for (int i=0;i<searchList.size();i++){
            SearchConsultationDoctor bean=searchList.get(i);
            String iskefu= bean.getIskefu();
            LogUtil.d(TAG,"searchConsultationDoctor()222222222"+bean.toString());
            if (iskefu.equals("1")){
                mySelfSearchConsultationDoctor=bean;
            }
        }
        if (mySelfSearchConsultationDoctor!=null){
            searchList.remove(mySelfSearchConsultationDoctor);
            searchList.add(0,mySelfSearchConsultationDoctor);
        }

        LogUtil.d(TAG,"initAdapter()"+searchList.size());
         selectDoctorAdapter = new UpdateConsultationDoctorAdapter(mContext,searchList);
        // updateCount rewrites the button text only while the selected count is above zero, so a
        // drop to zero leaves the previous count showing.
        selectDoctorAdapter.setmOnViewClickLitener(new UpdateConsultationDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {


            }

            @Override
            public void updateCount(int selectCount) {
                if (selectCount>0){
                    inviteBtn.setText("确定("+selectCount+")");
                }
            }
        });
        mRecyclerView.setAdapter(selectDoctorAdapter);

        LogUtil.d(TAG,"initAdapter()222222222"+searchList.size());
        // Until a selection callback fires, the button shows the whole list size, so four entries
        // give the label ending in (4). An empty list leaves the text as it was.
        if (searchList.size()>0){
            inviteBtn.setText("确定(" + searchList.size() + ")");
        }

        mStateLayout.checkData(searchList);
    }

    private void refreshUpdateUI(SearchConsultationDoctorList.SearchConsultationDoctorListDetails data){

        // Entries returned here get isSelect "1", meaning newly chosen, and are appended after the
        // existing members. A null list adds none, and the adapter is rebuilt all the same.
        List<SearchConsultationDoctor> list=new ArrayList<>();
        list=data.getPeoples();
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                list.get(i).setIsSelect("1");
            }
            searchList.addAll(list);
        }
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Reloads on every resume, so both lists are fetched again on returning from the search
        // screen this activity opens.
        getInviteConsultationDoctorList(consultationID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    @OnClick({R.id.addTv, R.id.inviteBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addTv:
                addDoctor();
                break;
            case R.id.inviteBtn:
                inviteDoctor();

                break;
        }
    }

    /**
     * Does nothing until a load has built an adapter. It splits the adapter's selected entries by
     * isSelect: "2" ids go to doctorIDList, "1" ids go to choicDoctorIDList, and any other value
     * is skipped. For example, selected A(2), B(1), C(2) give [A, C] and [B]. The search screen is
     * opened with INTENT_TYPE 5.
     */
    public void addDoctor() {
        ArrayList<String> mlist=new ArrayList<>();
        ArrayList<String> selectlist=new ArrayList<>();
        if (selectDoctorAdapter==null){
            return;
        }
        List<SearchConsultationDoctor> SearchDoctorList=selectDoctorAdapter.getmSelectedList();
        for (int i=0;i<SearchDoctorList.size();i++){
            LogUtil.d(TAG,"SearchDoctor.toString()=="+SearchDoctorList.get(i).toString());
            String isSelect=SearchDoctorList.get(i).getIsSelect();
            if (isSelect.equals("2")){
                mlist.add(SearchDoctorList.get(i).getDid());
            }else   if (isSelect.equals("1")) {
                selectlist.add(SearchDoctorList.get(i).getDid());
            }


        }
        Intent intent=new Intent(mContext,UpdateSearchConsulationDoctorActivity.class);
        intent.putExtra("INTENT_TYPE",5);
        intent.putStringArrayListExtra("doctorIDList",mlist);
        intent.putStringArrayListExtra("choicDoctorIDList",selectlist);
        intent.putExtra("consultationID",consultationID);
        startActivity(intent);

    }

    /**
     * Passes the whole selected list to addSelectedDoctor, which does its own filtering. The loop
     * here only logs.
     */
    public void inviteDoctor() {
        if (selectDoctorAdapter==null){
            return;
        }
        List<SearchConsultationDoctor> SearchDoctorList=selectDoctorAdapter.getmSelectedList();
        for (int i=0;i<SearchDoctorList.size();i++){
            LogUtil.d(TAG,"SearchDoctor.toString()=="+SearchDoctorList.get(i).toString());

        }
        addSelectedDoctor(consultationID,SearchDoctorList);


    }


    /**
     * 获取邀请会诊医生列表
     */

    public void getInviteConsultationDoctorList(String id){

        // On 10000 the reply goes to refreshUI. Code 30001, any other code, or an exception thrown
        // while handling the reply all leave searchList unchanged and hand it back to the state
        // layout.
        BaseAllRequest<SearchConsultationDoctorList> request=new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList consultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList.toString()==" + consultationDoctorList.toString());
                try {
                    String returncode=consultationDoctorList.getReturncode();
                    String msg=consultationDoctorList.getMsg();
                    if (returncode.equals("10000")){
                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails details=consultationDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);

                    }else if (returncode.equals("30001")){
                        // Only a matching message clears the cached token, login flag, login type
                        // and phone number. Other 30001 replies just refresh the state layout.
                        if (msg.equals("token失效")){

                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                        mStateLayout.checkData(searchList);
                    }else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(searchList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStateLayout.checkData(searchList);
                }

            }
        };

        // The loading view is shown only when a request is actually sent. With no network, the
        // no-network view appears instead, and refreshClick can retry.
        String token= UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)){
            mStateLayout.showLoadingView();
            request.startBaseAllRequest(RequestManage.getConsultationMdtMembers(token,id));
        }else{
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }

    /**
     * 获取当前选中的医生列表
     */

    public void getUpdateConsultationDoctorList(String id){

        // The second request, started from refreshUI. Its doctors go through refreshUpdateUI,
        // which rebuilds the adapter even when the reply holds none.
        BaseAllRequest<SearchConsultationDoctorList> request=new BaseAllRequest<SearchConsultationDoctorList>() {
            @Override
            public void onRequest(SearchConsultationDoctorList consultationDoctorList) {
                LogUtil.d(TAG, "searchConsultationDoctorList.toString()==" + consultationDoctorList.toString());
                try {
                    String returncode=consultationDoctorList.getReturncode();
                    String msg=consultationDoctorList.getMsg();
                    if (returncode.equals("10000")){
                        SearchConsultationDoctorList.SearchConsultationDoctorListDetails details=consultationDoctorList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUpdateUI(details);

                    }else if (returncode.equals("30001")){
                        if (msg.equals("token失效")){

                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                        mStateLayout.checkData(searchList);
                    }else {
                        // On a failure code, the member list already loaded is kept and shown.
                       initAdapter();
                       ToastUtil.showToast(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String token= UserCache.getAppUserToken();
        if (NetUtil.isNetworkEnable(mContext)){
            mStateLayout.showLoadingView();
            request.startBaseAllRequest(RequestManage.getUpdateConsultationMembers(token,id));
        }else{
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }


    }



    /**
     * Only ids of entries marked "1" are sent. If the selection is non-empty but has no "1" entry,
     * the request still goes out with an empty id list. A null or empty selection only shows a
     * toast.
     */
    public void addSelectedDoctor(String id,List<SearchConsultationDoctor> searchConsultationList){
        if (searchConsultationList!=null&&searchConsultationList.size()>0){
            String token=UserCache.getAppUserToken();
            List<String> list=new ArrayList<>();
            for (int i=0;i<searchConsultationList.size();i++){
                String isSelect=searchConsultationList.get(i).getIsSelect();
                if (isSelect.equals("1")){
                    list.add(searchConsultationList.get(i).getDid());
                }

            }

            BaseAllRequest<BaseBean> request=new BaseAllRequest<BaseBean>() {
                @Override
                public void onRequest(BaseBean baseBean) {
                    LogUtil.d(TAG, "addSelectedDoctor receive:" + baseBean.toString());
                    try {
                        String returncode=baseBean.getReturncode();
                        String msg=baseBean.getMsg();
                        LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                        // The screen closes only on 10000. Any other reply keeps it open, with a
                        // toast for codes other than 30001.
                        if (returncode.equals("10000")){
                            finish();

                      }else if (returncode.equals("30001")){
                          if (msg.equals("token失效")){
                              UserCache.setAppUserToken("");
                              LoginCache.setLoginCache(false);
                              UserCache.setAppLoginType("");
                              UserCache.setAppPhoneNumber("");
                          }
                      }else {
                          ToastUtil.showToast(msg);

                      }
                        LogUtil.d(TAG,"returncode="+returncode+",msg="+msg);

                        } catch(Exception e){
                            e.printStackTrace();
                        }

                }
            };
            // Unlike the two list requests, this call neither checks the network nor shows the
            // loading view first.
            request.startBaseAllRequest(RequestManage.updateConsultationMember(token, id,ismsg, list));
        }else{
            ToastUtil.showToast("请先选择医生");
        }

    }


}
