/*
 * Shows a paged list of doctor teams that can be filtered by hospital and department, backed by
 * one datas list shared with the adapter. onCreateView requests the filter options, sets up the
 * views and loads the first page. Pull-to-refresh, filter changes and the state layout's retry
 * each reset to page 1 and replace the list, while load-more asks for the next page and appends to
 * it. pageNo and loadType are shared state that each getTeamList response reads to choose between
 * replacing and appending. Tapping a team opens MyDoctorTeamActivity with that team's ID.
 */
package com.cydatra.doctor.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.BaseFragment;
import com.cydatra.doctor.model.City;
import com.cydatra.doctor.model.DepartmentQueryCriteria;
import com.cydatra.doctor.model.QueryCriteria;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.team.activity.MyDoctorTeamActivity;
import com.cydatra.doctor.ui.team.adapter.TeamListAdapter;
import com.cydatra.doctor.ui.team.model.DoctorTeam;
import com.cydatra.doctor.ui.team.model.DoctorTeamList;
import com.cydatra.doctor.view.custom.complexmenu.SelectMenuView2;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment implements
        SelectMenuView2.OnSelectMenuClickLitener, StateLayout.OnViewRefreshListener {

    private String TAG = TeamFragment.class.getSimpleName();

    private TeamListAdapter tumourConsulationListAdapter;

    /**
     * Every adapter built in initAdapter shares this list, so clearing or appending here changes
     * what the list shows after a notify or after a new adapter is set.
     */
    private List<DoctorTeam> datas = new ArrayList<>();

    @BindView(R.id.headTitleTv)
    TextView headTitleTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.selectMenuView)
    SelectMenuView2 selectMenuView;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;

    /**
     * Empty IDs go into the request as empty strings. They stay empty until a filter is picked.
     */
    private String hospitalID = "";
    private String departmentID = "";
    /**
     * Sent as the page size with each request, and also the count below which load-more stops.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * 1 makes the next response replace datas and 2 makes it append. Each response reads the value
     * current when it arrives, not the value when the request was sent.
     */
    private int loadType = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, null);
        // Views must be bound first because the filter request callback, init and initData all use
        // the bound fields.
        ButterKnife.bind(this, view);
        initDataList();
        init(view);
        initData();
        // The loading view shows only on the first page. A recreated view starts again from
        // page 1 and replaces the list.
        pageNo = 1;
        loadType = 1;
        if (pageNo == 1) {
            mStateLayout.showLoadingView();
        }
        getTeamList(hospitalID, departmentID);
        return view;
    }

    private void initData() {

        headTitleTv.setText("直医专家团队");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDataList() {
        getTeamQueryCriteria();
    }

    private void init(View view) {

        // The fragment itself handles the state layout's retry and the filter menu's choices.
        mStateLayout.setRefreshListener(this);
        selectMenuView.setmOnViewClickLitener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The page reset happens at once, and the request runs 500 ms later through a
                // Handler.
                pageNo = 1;
                loadType = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTeamList(hospitalID, departmentID);
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented right away, below, while loadType and the request run 500
                // ms later. The request therefore already asks for the next page: after page 1 it
                // sends page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadType = 2;
                        getTeamList(hospitalID, departmentID);
                    }
                }, 500);
                pageNo++;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Fresco image loading is paused while the list is being dragged or is settling,
                // and resumed when it stops.
                switch (scrollState) {
                    // 当屏幕停止滚动，加载图片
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
        // Creates the first adapter over the still empty datas, so the list has an adapter before
        // any response arrives.
        initAdapter();
    }

    /**
     * 获取筛选条件
     */
    public void getTeamQueryCriteria() {
        // The user token is read once and sent with the filter-options request.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<QueryCriteria> request = new BaseAllRequest<QueryCriteria>() {
            @Override
            public void onRequest(QueryCriteria queryCriteria) {
                LogUtil.d(TAG, "queryCriteria.toString()==" + queryCriteria.toString());
                try {
                    String returncode = queryCriteria.getReturncode();
                    String msg = queryCriteria.getMsg();
                    // Only return code "10000" fills the menu. Any other code shows the server
                    // message as a toast, and any exception while handling the response, including
                    // one from a null return code, is only printed.
                    if (returncode.equals("10000")) {
                        QueryCriteria.QueryCriteriaDeatils queryCriteriaDeatils = queryCriteria.getData();
                        List<City> citys = queryCriteriaDeatils.getCitys();
                        List<DepartmentQueryCriteria> departments = queryCriteriaDeatils.getDepartments();
                        City cityBase = new City();
                        // init is called only after both the city list and the department list
                        // have been set on the menu.
                        selectMenuView.setHospitalsQueryCriterias(citys);
                        selectMenuView.setDepartmentQueryCriterias(departments);
                        selectMenuView.init();

                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.startBaseAllRequest(RequestManage.getQueryCriteria(token));
    }

    public void getTeamList(String hospitalID, String departmentID) {
        BaseAllRequest<DoctorTeamList> request = new BaseAllRequest<DoctorTeamList>() {
            @Override
            public void onRequest(DoctorTeamList doctorTeamList) {
                LogUtil.d(TAG, "doctorTeamList.toString()==" + doctorTeamList.toString());
                try {
                    String returncode = doctorTeamList.getReturncode();
                    String msg = doctorTeamList.getMsg();
                    if (returncode.equals("10000")) {
                        List<DoctorTeam> teams = doctorTeamList.getData().getTeams();
                        // A replace load clears datas, refills it and builds a new adapter, then
                        // ends the pull-to-refresh animation.
                        if (loadType == 1) {
                            datas.clear();
                            datas.addAll(teams);
                            initAdapter();
                            mRecyclerView.refreshComplete();
                        } else if (loadType == 2) {
                            // A page with fewer than pageSize teams ends paging. With pageSize 10,
                            // a page of 7 teams calls setNoMore(true), while a full page of 10
                            // only finishes the load-more spinner.
                            if (null != teams && teams.size() < pageSize) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                            datas.addAll(teams);
                            // The existing adapter shares datas, so notifying it is enough to show
                            // the appended teams.
                            tumourConsulationListAdapter.notifyDataSetChanged();
                        }
                        // checkData receives the whole list after every handled response,
                        // whichever branch ran.
                        mStateLayout.checkData(datas);

                    } else {
                        // Any other return code leaves datas unchanged and only stops the spinner
                        // that matches loadType.
                        if (loadType == 1) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        mStateLayout.checkData(datas);
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String token = UserCache.getAppUserToken();
        // Without a network no request is sent; a toast and the no-network view are shown in its
        // place.
        if (NetUtil.isNetworkEnable(getActivity())) {
            request.startBaseAllRequest(RequestManage.getTeamList(token, hospitalID, departmentID, pageNo + "", pageSize + ""));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    public void initAdapter() {
        // Each call creates a new adapter, and every one of them uses the same datas list.
        tumourConsulationListAdapter = new TeamListAdapter(getActivity(), datas);
        tumourConsulationListAdapter.setmOnViewClickLitener(new TeamListAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {
                Intent mIntent = new Intent(getActivity(), MyDoctorTeamActivity.class);
                // The click reads datas at tap time, so the ID matches the list as it is then.
                // INTENT_TYPE is always 1 from this screen.
                mIntent.putExtra("teamId", datas.get(position).getId());
                mIntent.putExtra("INTENT_TYPE", 1);
                startActivity(mIntent);
            }
        });
        mRecyclerView.setAdapter(tumourConsulationListAdapter);
    }


    @Override
    public void onViewClick(int type, String ID) {//1是医院，2是科室
        LogUtil.d(TAG, "type==" + type + "    ID==" + ID);
        if (type == 1) {
            hospitalID = ID;
            // An ID of "0" is stored as an empty string, the value the filters start with, so
            // choosing it sends the same ID as the first load.
            if (hospitalID.equals("0")) {
                hospitalID = "";
            }
        } else if (type == 2) {
            departmentID = ID;
            if (departmentID.equals("0")) {
                departmentID = "";
            }
        }
        // 筛选条件变化后从第一页重新加载
        pageNo = 1;
        loadType = 1;
        // Only the changed filter is updated; the other filter keeps its last value in the
        // request.
        getTeamList(hospitalID, departmentID);
    }

    @Override
    public void refreshClick() {
        // The retry starts again from page 1 and replaces the list.
        pageNo = 1;
        loadType = 1;
        getTeamList(hospitalID, departmentID);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
