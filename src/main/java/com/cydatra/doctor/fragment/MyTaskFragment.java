/*
 * Shows a doctor's tasks for one status in a list that supports pull-to-refresh and load-more. The
 * status code comes from the fragment's "content" argument. onCreateView builds the view once and
 * wires the list and the adapter. onResume, onVisible, the state layout's refresh button and the
 * pull gestures each set pageNo and loadType and then call getOrderList. Its callback hands rows
 * to refreshUI, which replaces or appends them, or it settles the list widget and the empty state.
 * The callback runs later and reads pageNo and loadType, so both must be set before the request is
 * sent.
 */
package com.cydatra.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.MyTaskAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.Order;
import com.cydatra.doctor.model.Task;
import com.cydatra.doctor.model.TaskList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.MyTaskDetailsActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTaskFragment extends BaseFragment implements View.OnClickListener, StateLayout.OnViewRefreshListener{
    private static final int FINISH = 100;
    private static final int BACK = 101;
    public static final int ALIPAY = 102;
    public static final int WEIXINPAY = 103;
    public static final int CHECK_OUT = 104;
    public static final int CANCLE_ORDER = 105;
    private String hotelRoomId = "";
    private int refreshTime = 0;
    private Context mContext;
    private int times = 0;
    private int page = 1;
    private String cancleStr = "";
    private String call_hotel_worker = "";
    private String change_room_call = "";
    private String call = "";
    private String whether_not_check_out = "";
    // 记录是否正在刷新中
    private boolean mIsRefreshing = false;

    /**
     * On FINISH this handler finishes the host activity. On BACK it starts MainActivity with
     * CLEAR_TOP, which removes the activities above an existing MainActivity, and then finishes
     * the host.
     */
    private Handler mHand = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH:
                    getActivity().finish();
                    break;

                case BACK:// 跳首页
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

    private static final String TAG = "MyTaskFragment";
    private static final String EXTRA_CONTENT = "content";
    private XRecyclerView mRecyclerView;
    private StateLayout mStateLayout;

    private String orderNo = "";
    private String taskStatus = "";

    //分页接口添加的参数
    private int pageSize = 15;
    /**
     * This is the 1-based page number sent with each request. Load-more increases it, and a failed
     * load-more moves it back one step.
     */
    private int pageNo = 1;
    /**
     * A value of 1 means the next result replaces the list from page 1, and 2 means it is
     * appended. Both the request callback and refreshUI read this field.
     */
    private int loadType = 1;

    private View view;

    //列表展示的数据
    private List<Task> taskList = new ArrayList<Task>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String strContent = getArguments().getString(EXTRA_CONTENT);

        // A view that is already built is reused. It is first removed from its old parent, because
        // Android throws IllegalStateException when a view that has a parent is added again. The
        // early return also skips setup, so taskStatus and the adapter stay as they were.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // The tab label becomes the status code from "1" to "4". Any other label leaves taskStatus
        // as "", and that empty value is sent with the request.
        if (strContent.equals("已转诊")) {
            taskStatus  = "1";
        }else if (strContent.equals("已被接受")){
            taskStatus  = "2";
        }else if (strContent.equals("已完成")){
            taskStatus  = "3";
        }else if (strContent.equals("已被拒绝")){
            taskStatus  = "4";
        }
        view = inflater.inflate(R.layout.fragment_task, null);
        mContext = getActivity();
        initView(view);
        initAdapter();
        initResource();
        return view;
    }

    private void initResource() {
        cancleStr = mContext.getString(R.string.cancel);
    }

    private void initView(View view) {
        mStateLayout = (StateLayout) view.findViewById(R.id.statelayout);
        mStateLayout.setIstTest(1);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.myOrderRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // A hairline in light gray is drawn under each visible row. It is drawn in onDrawOver, so
        // it sits on top of the row content. The onDraw override adds nothing.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setColor(Color.LTGRAY);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View thisChild = parent.getChildAt(i);
                    c.drawLine(thisChild.getLeft(), thisChild.getBottom(), thisChild.getRight(), thisChild.getBottom(), paint);
                }
            }
        });
        // Pull-to-refresh goes back to page 1 in replace mode before the fetch runs 500 ms later.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadType = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

                // pageNo is increased at once, while loadType becomes 2 only inside the delayed
                // runnable, so the request asks for the new page. For example, after page 1 a
                // pull-up sets pageNo to 2 and asks for page 2 half a second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadType = 2;
                        getOrderList();
                    }
                }, 500);
                pageNo++;


            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true will cause the touch
                // event to stop propagating, which will
                // prevent RecyclerView from processing the event.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 in replace mode. The loading view stays until the callback's
        // checkData swaps it for the list or the empty state.
        pageNo = 1;
        loadType = 1;
        mStateLayout.showLoadingView();
        getOrderList();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftIv:
                finishActivity();
                break;

            default:
                break;
        }
    }

    public void finishActivity() {
        // 跳到首页界面
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * onCreateView reads the label back from the arguments, so create the fragment through this
     * method. Without arguments, getArguments() returns null.
     */
    public static MyTaskFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);

        MyTaskFragment fragment = new MyTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach()");
    }

    /**
     * Becoming visible triggers another load from page 1 in replace mode.
     */
    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);

        if (isVisible) {
            pageNo = 1;
            loadType = 1;
            getOrderList();
        }

        LogUtil.d(TAG, "onVisible():" + isVisible);
    }

    public void initData() {

    }

    @Override
    public void refreshClick() {
        LogUtil.i(TAG, "refreshClick()==");
        pageNo = 1;
        loadType = 1;
        getOrderList();
    }

    @Override
    public void loginClick() {

    }

    //查询列表的方法
    public void getOrderList() {

        // The request sends the user token, taskStatus, pageNo and pageSize as strings. When no
        // token is cached, nothing is sent and no callback runs.
        String userId = UserCache.getAppUserToken();

        BaseAllRequest<TaskList> baseAllRequest = new BaseAllRequest<TaskList>() {

            @Override
            public void onRequest(TaskList taskList) {

                LogUtil.d(TAG, "taskList.toString()==" + taskList.toString());
                // An exception while handling the response, such as a null code or null data, is
                // only printed. In that case the list widget's indicators are not completed here.
                try {
                    String returncode = taskList.getReturncode();
                    String msg = taskList.getMsg();
                    // Only "10000" leads to refreshUI. Any other code shows the empty state on a
                    // refresh and keeps the loaded rows on a load-more, and every code except
                    // "30001" also shows the server message as a toast.
                    if (returncode.equals("10000")) {
                        List<Task> searchList = taskList.getData().getTasks();
                        refreshUI(searchList);
                    } else {
                        if (loadType == 1) {
                            mRecyclerView.refreshComplete();
                        } else if (loadType == 2) {
                            // A failed load-more moves the page number back, so the next pull-up
                            // asks for the same page again. For example, pageNo 3 fails and
                            // becomes 2, and the next pull-up tries 3 again.
                            pageNo--;
                            mRecyclerView.loadMoreComplete();
                        }
                        // On load-more the rows already loaded are passed to checkData, so the
                        // list stays visible. On refresh an empty list is passed, so the empty
                        // state appears.
                        List<Task> searchList = loadType == 2 ? MyTaskFragment.this.taskList : new ArrayList<Task>();
                        mStateLayout.checkData(searchList);

                        if (!returncode.equals("30001")) {
                            ToastUtil.showToast(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };


        if (!TextUtils.isEmpty(userId)) {
            baseAllRequest.startBaseAllRequest(RequestManage.getMyTaskList(userId, taskStatus, pageNo + "", pageSize + ""));
        }


    }


    /**
     * In replace mode the list is cleared and refilled. In append mode the rows are added at the
     * end. A page shorter than pageSize, for example 7 rows when 15 were asked for, sets no-more
     * so pull-up stops loading. Exactly 15 rows keeps load-more enabled.
     */
    private void refreshUI(List<Task> taskLists) {

        if (loadType == 1) {
            taskList.clear();
            taskList.addAll(taskLists);
            taskAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();
        } else if (loadType == 2) {
            taskList.addAll(taskLists);
            taskAdapter.notifyDataSetChanged();

            if (taskLists != null && taskLists.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }

        // checkData looks at the whole accumulated list, not just the last page, to choose between
        // the content view and the empty view.
        mStateLayout.checkData(taskList);

    }


    MyTaskAdapter taskAdapter;

    private void initAdapter() {
        // The adapter is built once around taskList and set on the list. Later changes reach the
        // screen through notifyDataSetChanged in refreshUI.
        taskAdapter = new MyTaskAdapter(mContext, taskList);
        taskAdapter.setOnViewClickLitener(new MyTaskAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View v, Task task) {
                switch (v.getId()) {
                    case R.id.check_details_tv:
                        LogUtil.d(TAG, "onClick  leftBtn");
                        // The details button opens the details screen only for status "1" and "2",
                        // and does nothing for the other statuses. A tap on the whole row opens
                        // details for every status.
                        switch(taskStatus){

                            case "1":                            //已转诊
                                toTaskDetails(task,true);
                                break;
                            case "2":                            //已接受
                                toTaskDetails(task,false);
                                break;
                            case "3":                            //已完成
                                break;
                            case "4":                            //已拒绝
                                break;

                            default:
                                break;
                        }
                        break;

                    case R.id.task_layout:
                        LogUtil.d(TAG, "onClick  orderLayout");
                        toTaskDetails(task,false);
                        break;

                }

            }

        });
        mRecyclerView.setAdapter(taskAdapter);

    }

    //调转到任务详情界面
    public void toTaskDetails(Task task,boolean isTaskState){
        // MyTaskDetailsActivity gets the task number under "taskNo" and this fragment's status
        // code under "taskStatus".
        LogUtil.d(TAG, "task.toString()===" + task.toString());
        Intent intent = new Intent(mContext, MyTaskDetailsActivity.class);
        intent.putExtra("taskNo",task.getTaskno());
        intent.putExtra("taskStatus",taskStatus);

        startActivity(intent);

    }

    public void toFillInOrder(Order order) {
    }

    public void finish(String content) {

    }

}
