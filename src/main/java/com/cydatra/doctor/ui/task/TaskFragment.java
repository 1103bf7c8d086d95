/*
 * Shows one paged list of tasks filtered by status, loads pages from the server, and reloads them
 * on pull, scroll, resume, visibility, retry and bus events. The tab label given to newInstance
 * picks the status code sent with each request. getOrderList sends the request with the cached
 * token and the shared pageNo, and its callback hands the tasks to refreshUI, which replaces or
 * extends the shared taskList that TaskAdapter displays. loadType tells the callback which one to
 * do, and every reload path first resets pageNo and loadType to 1. The fragment registers with
 * EventBus when it first builds its view and unregisters in onDestroy.
 */
package com.cydatra.doctor.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.BaseFragment;
import com.cydatra.doctor.model.Task;
import com.cydatra.doctor.model.TaskList;
import com.cydatra.doctor.server.event.DoctorTaskEvent;
import com.cydatra.doctor.server.event.TaskEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;
import com.cydatra.doctor.ui.task.adapter.TaskAdapter;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own state layout refresh listener, set in initView, and its own click
 * listener, where leftIv is the only id handled.
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener, StateLayout.OnViewRefreshListener {
    private static final String       TAG             = "TaskFragment";
    public static final  int          WEIXINPAY       = 103;
    public static final  int          CHECK_OUT       = 104;
    public static final  int          CANCLE_ORDER    = 105;
    private static final String EXTRA_CONTENT="content";
    private Context mContext;
    private View view;
    private StateLayout mStateLayout;
    private XRecyclerView mRecyclerView;
    /**
     * While true, the list's touch listener consumes every touch so items cannot be tapped; it
     * starts false.
     */
    private boolean mIsRefreshing = false;
    private static final int FINISH = 100;
    private static final int BACK = 101;
    public static final int ALIPAY = 102;


    /**
     * FINISH closes the host activity, and BACK brings MainActivity to the front with CLEAR_TOP
     * and then closes the host; other codes are ignored. Both cases call getActivity(), so a
     * message must arrive while the fragment is attached.
     */
    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case FINISH:
                    getActivity().finish();
                    break;

                case BACK:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    break;

                default:
                    break;
            }
        }
    };
    private String orderNo = "";
    TaskAdapter taskAdapter;
    private String taskStatus="";
    /**
     * Page size sent to the server, and also the threshold refreshUI uses to decide that a
     * load-more returned the last page.
     */
    private int pageSize=15;
    /**
     * One-based index of the page to request; every reload resets it to 1 and each load-more adds
     * one.
     */
    private int pageNo=1;
    /**
     * 1 means the response replaces the list as a first page and 2 means it is appended; the
     * response callback and refreshUI both branch on it.
     */
    private int loadType=1;
    /**
     * The one list shared with TaskAdapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing the same instance.
     */
    private List<Task> taskList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must come from newInstance; without them, or with a null label, this line
        // throws.
        String taskType = getArguments().getString(EXTRA_CONTENT);
        // If the view already exists, it is detached from its old parent and returned as it is, so
        // the list, page state and bus registration carry over and nothing below runs again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Only these three labels set a status ("1", "2", "3"); any other label leaves taskStatus
        // empty, and that empty value is still sent with each request.
        if(taskType.equals("待接受")){
            taskStatus="1";
        }else if(taskType.equals("进行中")){
            taskStatus="2";
        }else if(taskType.equals("已完成")){
            taskStatus="3";
        }
        view = inflater.inflate(R.layout.fragment_task, null);
        mContext = this.getActivity();
        initView(view);
        initResource();
        initAdapter();
        return view;
    }

    private void initView(View view) {
        mStateLayout = (StateLayout) view.findViewById(R.id.statelayout);
        mStateLayout.setIstTest(1);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.myOrderRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为一个线性布局方式，这里可以用线性布局或者网格布局
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // 为RecyclerView 设置监听器  当下拉和下拉条目的时候设置相关（请求网络）
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down goes back to page 1 in replace mode; the request is posted 500 ms
                // later through a new Handler on the calling thread's looper.
                pageNo =1;
                loadType=1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderList();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadType = 2;
                        getOrderList();
                    }
                }, 500);
                // pageNo advances at once, before the delayed request runs, so the request sent
                // 500 ms later asks for the next page: after page 1, a scroll to the end requests
                // page 2. Append mode is only set inside the delayed run.
                pageNo=pageNo+1;
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {//如果正在刷新不能点击

                    return true;
                }
                return false;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(TaskEvent taskEvent) {
        LogUtil.d(TAG, "TaskEvent   ==" + taskEvent.toString());
        taskEvent.getMessage();
        int event_id=taskEvent.getStateCode();
        // State code 10010 reloads from page 1, replacing the list.
        if(event_id==10010){
            pageNo =1;
            loadType=1;
            getOrderList();
        }
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1 in replace mode, so returning from the details screen shows
        // fresh data.
        pageNo =1;
        loadType=1;
        getOrderList();
        super.onResume();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //当点击了home键之后的操作
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stops the pull-refresh spinner and calls initData, whose body is empty.
     */
    public void getHotelOrderList(String start, String end, String number) {
        mRecyclerView.refreshComplete();
        initData();
    }

    public void toHotelDetails(String hotelID) {
        LogUtil.i(TAG, "toHotelDetails String hotelID===" + hotelID);
    }


    public void initData() {
    }


    private void initResource() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftIv:
                finishActivity();
                break;
        }
    }
    public void finish(String type_id) {
    }
    /**
     * Brings MainActivity to the front with CLEAR_TOP; unlike the handler's BACK case, it does not
     * finish the host activity.
     */
    public void finishActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Stores the tab label under the "content" key, which onCreateView reads back to choose the
     * status code.
     */
    public static TaskFragment newInstance(String taskType) {

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, taskType);
        TaskFragment taskFragment = new TaskFragment();
        taskFragment.setArguments(bundle);

        return taskFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach()");
    }


    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);


        // Each time the fragment becomes visible it shows the loading view and reloads page 1;
        // becoming hidden only logs.
        if (isVisible) {
            mStateLayout.showLoadingView();
            pageNo =1;
            loadType=1;
            getOrderList();
        }

        LogUtil.d(TAG, "onVisible():" + isVisible);
    }


    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {
        LogUtil.i(TAG, "refreshClick()==");
        pageNo =1;
        loadType=1;
        getOrderList();
    }
    public void getOrderList() {

        // The cached token gates the request: an empty or null token skips the network call and
        // shows the empty view.
        String token = UserCache.getAppUserToken();

        BaseAllRequest<TaskList> requester = new BaseAllRequest<TaskList>() {

            @Override
            public void onRequest(TaskList response) {
                LogUtil.d(TAG, "taskList.toString()==" + response.toString());
                try {
                    String code = response.getReturncode();
                    String msg = response.getMsg();
                    //返回订单列表的处理
                    if (code.equals("10000")) {
                        List<Task> lists = response.getData().getTasks();
                        refreshUI(lists);
                    }else{
                        // On a failed load-more the current list is checked, so items already
                        // loaded stay on screen; on a failed first-page load an empty list is
                        // checked instead.
                        List<Task> lists = loadType == 2 ? taskList : new ArrayList<Task>();
                        if(loadType == 1){
                            mRecyclerView.refreshComplete();
                        }else{
                            mRecyclerView.loadMoreComplete();
                        }
                        mStateLayout.checkData(lists);
                        // Code "30001" is the one failure that shows no toast; every other failure
                        // shows the server's message.
                        if(!code.equals("30001")){
                            ToastUtil.showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, for example from a null
                    // return code or null data, is printed and not rethrown.
                    e.printStackTrace();
                }

            }

        };

        if(!TextUtils.isEmpty(token)){
            requester.startBaseAllRequest(RequestManage.getTaskList(token,taskStatus, ""+pageNo,""+pageSize));
        }else{
                mStateLayout.showEmptyView();
        }

    }
    private void refreshUI(List<Task> lists) {
        if(loadType == 1){
            taskList.clear();
            taskList.addAll(lists);
            taskAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();
        }else if(loadType == 2){
            taskList.addAll(lists);
            taskAdapter.notifyDataSetChanged();
            // With pageSize 15, a load-more that returns 7 tasks marks the list as having no more
            // pages. One that returns 15 only ends the loading spinner, so another load-more can
            // start.
            if (lists != null && lists.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
        // In both modes the state layout checks the complete list, not just the page that arrived.
        mStateLayout.checkData(taskList);
    }
    private void initAdapter() {
        // 为RecyclerView设置适配器
        taskAdapter = new TaskAdapter(mContext, taskList);
        // Clicking the whole row always opens the details screen. The details button opens it only
        // for status "1" (flag true) and "2" (flag false), and does nothing for "3", "4" or any
        // other status.
        TaskAdapter.OnViewClickLitener clickLitener = new TaskAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, Task task) {
                switch (view.getId()) {
                    case R.id.task_layout:
                        LogUtil.d(TAG, "onClick  orderLayout");
                        toTaskDetails(task,false);
                        break;

                    case R.id.check_details_tv:
                        LogUtil.d(TAG, "onClick  leftBtn");
                        switch (taskStatus) {
                            case "1":
                                toTaskDetails(task,true);
                                break;

                            case "2":
                                toTaskDetails(task,false);
                                break;

                            case "3":

                                break;

                            case "4":

                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        taskAdapter.setOnViewClickLitener(clickLitener);
        mRecyclerView.setAdapter(taskAdapter);
    }

    /**
     * Starts the details screen with the task id, this tab's status code and the task number as
     * extras.
     */
    public void toTaskDetails(Task task, boolean orderTag) {
        LogUtil.d(TAG,"task.toString()==="+task.toString());
        Intent intent = new Intent(mContext, TaskDetailsActivity.class);
        intent.putExtra("taskID",task.getId());
        intent.putExtra("taskStatus",taskStatus);
        intent.putExtra("taskNo",task.getTaskno());
        startActivity(intent);
    }


    @Subscribe
    public void onEventMainThread(DoctorTaskEvent taskEvent) {
        LogUtil.d(TAG, "TaskEvent   ==" + taskEvent.toString());
        taskEvent.getMessage();
        int event_id=taskEvent.getStateCode();
        // State code 1021 shows a toast and reloads from page 1, replacing the list.
        if(event_id==1021){
            ToastUtil.showToast("刷新TaskEvent会诊列表");
            pageNo =1;
            loadType=1;
            getOrderList();
        }
    }
}
