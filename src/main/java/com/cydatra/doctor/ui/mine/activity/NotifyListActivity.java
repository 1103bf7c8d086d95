/*
 * Shows the doctor's paged notification list, where one reusable request fetches every page and
 * its callback merges results into doctorMsgList, the list the adapter renders. pageNo and
 * loadType are shared state: pull-to-refresh, onResume and "全部已读" reset to page 1 with loadType 1
 * (replace), while load-more advances pageNo with loadType 2 (append), and the callback reads
 * loadType to decide how to merge. Tapping an unread item first sends a status-change request and
 * opens the consultation or task details only after it succeeds; tapping a read item opens them at
 * once. Back navigation depends on the INTENT_TYPE extra read at creation.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.NotifyListAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.DoctorMsg;
import com.cydatra.doctor.model.DoctorMsgList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 通知界面
 */
public class NotifyListActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    /**
     * Created in initMsgListRequest; its onRequest callback handles the response for every page,
     * first load, refresh and load-more alike.
     */
    BaseAllRequest<DoctorMsgList> doctorMsgListBaseAllRequest;//消息列表
    private XRecyclerView mRecyclerView;
    private StateLayout mStateLayout;
    NotifyListAdapter notifyListAdapter;
    private String TAG = NotifyListActivity.class.getSimpleName();
    /**
     * The adapter is built with this instance, so refreshUI changes it in place with clear and
     * addAll rather than assigning a new list.
     */
    private List<DoctorMsg> doctorMsgList = new ArrayList<>();
    /**
     * Stays -1 when the starting intent has no INTENT_TYPE extra; finshActivity reads it.
     */
    private int intentType = -1;
    /**
     * Also the full-page threshold: refreshUI treats a load-more page shorter than this as the
     * last one.
     */
    private int pageSize = 15;/*默认查询15条*/
    private int pageNo = 1;/*默认查询第一页*/
    private int loadType = 1;//1 表示下拉 2表示上拉

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_list);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        // Must follow initView, because it sets the adapter on mRecyclerView, which initView looks
        // up.
        initAdapter();
        // Must run before getNotifyMsgList, which calls startBaseAllRequest on the object created
        // here.
        initMsgListRequest();
        mStateLayout.showLoadingView();
        getNotifyMsgList();
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finshActivity();
            }
        });
    }

    private void initView() {
        mStateLayout = (StateLayout) findViewById(R.id.statelayout);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                // Page and load type are reset at once, but the fetch itself is posted 500 ms
                // later.
                pageNo = 1;
                loadType = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getNotifyMsgList();
                    }
                }, 500);

            }

            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // loadType is set only when the delayed fetch runs, so the callback
                        // appends instead of replacing.
                        loadType = 2;
                        getNotifyMsgList();
                    }
                }, 500);
                // Runs immediately, before the delayed fetch, so the fetch uses the new page:
                // after page 1 is shown, load-more requests page 2. A server error rolls it back
                // in onRequest.
                pageNo++;
            }
        });
    }

    /***
     * 点击了返回事件
     */
    public void finshActivity() {
        // INTENT_TYPE 0 restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK before finishing;
        // every other value, including the -1 default, just finishes.
        if (intentType == 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (intentType == 1 | intentType == 2) {
            finish();
        } else {
            finish();
        }
    }

    private void initData() {
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        setHeadleftBackgraud(R.drawable.icon_returned);
        // initData runs after onCreate hid the right header view, so this makes the "全部已读" button
        // visible again.
        setHeadRightVisibility(View.VISIBLE);
        getHeadRightTextView().setText("全部已读");
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readMsgList();
            }
        });
        setHeadTitle("通知");
    }


    /***
     * 点击了返回键
     */
    @Override
    public void onBackPressed() {
        finshActivity();
    }

    public void initAdapter() {
        notifyListAdapter = new NotifyListAdapter(mContext, doctorMsgList);
        notifyListAdapter.setmOnViewClickLitener(new NotifyListAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                if (view.getId() == R.id.notifyLayout) {
                    // The position indexes straight into the shared doctorMsgList.
                    DoctorMsg item = doctorMsgList.get(position);
                    String id = item.getId();
                    String status = item.getStatus();
                    String mdtid = item.getMdtid();
                    String msgtype = item.getMsgtype();/*消息类型，1：会诊；2：任务；*/
                    // A null or empty status makes the tap do nothing. Status "0" marks the item
                    // read first and navigates only on success. Any other status navigates at
                    // once, and a msgtype other than "1" or "2" leads nowhere.
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("0")) {//状态 0未读，1已读
                            changeMsgStatusRequest(msgtype, id, mdtid);
                        } else {//已读
                            if (msgtype.equals("1")) {
                                toConsultationRequestDetails(mdtid);
                            } else if (msgtype.equals("2")) {
                                toTaskDetails(mdtid);
                            }
                        }

                    }
                }
            }
        });
        mRecyclerView.setAdapter(notifyListAdapter);
    }

    /***
     * 跳转到 会诊详情
     *
     * @param consultationAppointmentId 会诊id
     */
    public void toConsultationRequestDetails(String consultationAppointmentId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ConsultationRequestDetailsActivity.class);//跳转到会诊详情页面
        intent.putExtra("INTENT_TYPE", 0);//传递类型
        intent.putExtra("consultationAppointmentID", consultationAppointmentId);//会诊id
        startActivity(intent);
    }

    /***
     * 跳转 任务详情
     *
     * @param taskId 任务ID
     */
    public void toTaskDetails(String taskId) {
        Intent intent1 = new Intent();
        intent1.setClass(mContext, TaskDetailsActivity.class);
        intent1.putExtra("INTENT_TYPE", 0);
        intent1.putExtra("taskID", taskId);
        startActivity(intent1);
    }

    /***
     * 获取我的通知列表
     */
    public void getNotifyMsgList() {
        // When offline, no request is sent; a toast and the no-network view are shown instead.
        if (NetUtil.isNetworkEnable(mContext)) {
            String appUserToken = UserCache.getAppUserToken();
            // The page number and page size are sent as strings.
            doctorMsgListBaseAllRequest.startBaseAllRequest(RequestManage.getDoctorMsgList(appUserToken, pageNo + "", pageSize + ""));
        } else {//如果没有网络
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /***
     * 获取通知列表请求
     */
    public void initMsgListRequest() {
        doctorMsgListBaseAllRequest = new BaseAllRequest<DoctorMsgList>() {
            @Override
            public void onRequest(DoctorMsgList doctorMsgList) {
                try {
                    LogUtil.i(TAG, " doctorMsgList()   ===" + doctorMsgList.toString());
                    String returncode = doctorMsgList.getReturncode();
                    String msg = doctorMsgList.getMsg();
                    // Called for every response before the return code is checked, so the
                    // pull-refresh indicator stops on both success and error.
                    mRecyclerView.refreshComplete();
                    // "10000" is the only return code treated as success; any other code takes the
                    // error branch.
                    if (returncode.equals("10000")) {
                        DoctorMsgList.DoctorMsgListDetails data = doctorMsgList.getData();
                        refreshUI(data);
                    } else {//服务器返回错误
                        // On a server error a first load or refresh shows the empty view, while a
                        // failed load-more keeps the loaded items and rolls back the page number.
                        // Any exception, such as a null returncode, is swallowed and leaves the
                        // loading view showing.
                        if (loadType == 2) {
                            pageNo--;
                            mRecyclerView.loadMoreComplete();
                            mStateLayout.checkData(NotifyListActivity.this.doctorMsgList);
                        } else {
                            mStateLayout.checkData(new ArrayList());
                        }
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /***
     * 刷新界面
     *
     * @param data 通知列表数据
     */
    private void refreshUI(DoctorMsgList.DoctorMsgListDetails data) {
        // With loadType 1 the page replaces the list; with loadType 2 it is appended. For an
        // appended page, 15 items (equal to pageSize) ends the load-more normally, while 7 items
        // sets no-more so further pulls stop.
        List<DoctorMsg> doctorMsgList = data.getDoctorMsgList();
        if (loadType == 1) {/**加载类型:1下拉或则第一次加载*/
            this.doctorMsgList.clear();
            this.doctorMsgList.addAll(doctorMsgList);
            notifyListAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();
        } else if (loadType == 2) {/**加载类型:2表示上拉加载*/
            this.doctorMsgList.addAll(doctorMsgList);
            notifyListAdapter.notifyDataSetChanged();

            if (doctorMsgList != null && (doctorMsgList.size() < pageSize)) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
        // Always runs after the merge and receives the whole accumulated list, not just the new
        // page.
        mStateLayout.checkData(this.doctorMsgList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Each time the screen resumes, including on first open and when returning from a details
        // screen, the list reloads from page 1 and replaces what was shown.
        mStateLayout.showLoadingView();
        pageNo = 1;
        loadType = 1;
        getNotifyMsgList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /***
     * 修改通知状态
     *
     * @param msgId          消息id
     * @param consultationID 会诊或任务id
     * @param msgType        消息类型  1：会诊；2：任务；
     */
    public void changeMsgStatusRequest(final String msgType, String msgId, final String consultationID) {
        // A one-off request for each tap. It navigates only on return code "10000"; on any other
        // code nothing happens and the item stays unread in the list.
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        // msgType "1" opens consultation details and "2" opens task details, both
                        // with the same id taken from the tapped item's mdtid.
                        if (msgType.equals("1")) {
                            toConsultationRequestDetails(consultationID);
                        } else if (msgType.equals("2")) {
                            toTaskDetails(consultationID);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.changeDoctorMsgStatus(UserCache.getAppUserToken(), msgId));

    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {

    }

    /***
     * 已读全部消息
     */
    public void readMsgList() {
        // A one-off request that marks all of this user's messages read. On a non-success code
        // nothing is shown and the list is not reloaded.
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "readMsgList baseBean.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        // After marking everything read, reload from page 1, replacing the list.
                        pageNo = 1;
                        loadType = 1;
                        getNotifyMsgList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.readUserMsgList(UserCache.getAppUserToken()));
    }
}
