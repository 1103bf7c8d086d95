/*
 * Shows one task's details and lets the doctor act on it. onCreate reads taskID, taskStatus and
 * taskNo from the launching intent. It then fetches the task details, which fill a header view and
 * turn the image path string into ServiceFlow items shown in a three-column grid. Separately, it
 * fetches group consultation info keyed by taskNo. The two bottom buttons turn the current
 * taskStatus into a status update request or, for status "2", a group chat or consultation launch.
 * taskStatus starts from the intent and is overwritten by the server value, so the buttons follow
 * the latest fetched details.
 */
package com.cydatra.doctor.ui.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.MedicalRecordAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.InviteInfo;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.model.TaskDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.view.custom.ReferralPopup;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener, StateLayout.OnViewRefreshListener {
    private static final int PAY_SUCCESS = 107;
    private static final int SDK_PAY_FLAG = 108;
    private String TAG = TaskDetailsActivity.class.getSimpleName();
    private int intentType = -1;
    private TextView timeTv;
    private TextView titleTv;

    private Button cancleBtn;
    private Button confirmBtn;
    private TextView patient_info_tv;
    private TextView detail_description_tv;

    private TextView medical_records_str;
    /**
     * One entry per image address parsed by refreshUI, which appends to it without clearing it
     * first. The adapter shows these entries, and imagePreview builds its image list from them in
     * the same order.
     */
    private List<ServiceFlow> serviceFlowList = new ArrayList<ServiceFlow>();
    MedicalRecordAdapter medicalRecordAdapter;
    private StateLayout mStateLayout;
    private XRecyclerView mRecyclerView;
    private LinearLayout bottomLayout;
    String taskID = "";
    private String taskStatus = "";
    RelativeLayout mHeadLayout;
    ReferralPopup referralPopup;
    /**
     * Filled with the next two fields by getMyTaskConsulationInfo. onClick opens a group chat only
     * when both mdtGroupId and this field are non-empty, and passes item as the chat title.
     */
    String groupConsultationID = "";
    String item = "";
    String mdtGroupId = "";
    private View topView;
    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, which
     * is the main thread, so toReferralActivity runs on the UI thread. initView hands this handler
     * to referralPopup; messages whose what is 1 open the referral screen, and any other message
     * is ignored.
     */
    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toReferralActivity();
            }
        }
    };
    private String order_status = "";
    private String taskNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        setRightTitle("申请转诊");
        mHeadLayout = getHeadLayout();
        // The right-hand header text opens the referral screen directly, without going through the
        // popup.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toReferralActivity();
            }
        });
        AppContext.getInstance().pushActivity(this);
        initView();
        initData();
        initImagePicker();
        getMyTaskConsulationInfo();
    }

    /**
     * Patient fields live in a separately inflated header added to the XRecyclerView, so they
     * scroll together with the image grid below them.
     */
    private void initView() {
        referralPopup = new ReferralPopup(mContext);
        referralPopup.setHandler(mHand);
        mStateLayout = (StateLayout) findViewById(R.id.statelayout);
        mStateLayout.setRefreshListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        cancleBtn = (Button) findViewById(R.id.cancleBtn);
        cancleBtn.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        topView = LayoutInflater.from(mContext).inflate(R.layout.item_medical_record_head, null);
        // These views belong to topView rather than the activity layout, so they are looked up on
        // topView.
        titleTv = (TextView) topView.findViewById(R.id.titleTv);
        timeTv = (TextView) topView.findViewById(R.id.timeTv);
        patient_info_tv = (TextView) topView.findViewById(R.id.patient_info_tv);
        detail_description_tv = (TextView) topView.findViewById(R.id.detail_description_tv);
        medical_records_str = (TextView) topView.findViewById(R.id.medical_records_str);
        mRecyclerView.addHeaderView(topView);
        // Three images per row; the header added above still spans the full width as the list's
        // first item.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);//true代表开启下拉刷新模式  false,关闭
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//设置加载更多的样式
        // Both callbacks end at once without reloading, so pull-to-refresh and load-more only show
        // and hide their progress indicators. Data is reloaded only through refreshClick.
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
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Settings go on the instance returned by ImagePicker.getInstance(), so later picker use that
     * reads the same instance inherits them. Cropping uses an 800 by 800 pixel rectangle, and the
     * saved file is 1000 by 1000 pixels.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Each extra is null when the launching intent did not supply it.
     */
    private void initData() {
        Intent dataIntent = getIntent();
        taskID = dataIntent.getStringExtra("taskID");
        taskStatus = dataIntent.getStringExtra("taskStatus");
        taskNo = dataIntent.getStringExtra("taskNo");
        setHeadTitle(getString(R.string.task_details));
        LogUtil.d(TAG, "taskID==" + taskID + "   taskNo==" + taskNo + "  taskStatus===  " + taskStatus);
        setHeadleftBackgraud(R.drawable.icon_returned);
        // getTaskDetails sends the field this.taskID, which was set just above, so the argument
        // and the field hold the same value here.
        getTaskDetails(taskID);
    }

    /**
     * Creates a new adapter over the shared serviceFlowList on every call. Only clicks on
     * image_layout are acted on; they open the preview at the clicked position.
     */
    public void initAdapter() {
        medicalRecordAdapter = new MedicalRecordAdapter(mContext, serviceFlowList);
        medicalRecordAdapter.setOnViewClickLitener(new MedicalRecordAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.image_layout:
                        imagePreview(position);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(medicalRecordAdapter);
    }

    /**
     * Wraps every entry's name, the image address, in an ImageItem, so the preview receives all
     * images and opens at the tapped position. For three entries and a tap on the second, the list
     * has size 3 and selected_image_position is 1.
     */
    public void imagePreview(int position) {
        ArrayList<ImageItem> imageitemList = new ArrayList<ImageItem>();
        for (int i = 0; i < serviceFlowList.size(); i++) {
            ImageItem imgItem = new ImageItem();
            imgItem.path = serviceFlowList.get(i).getName();
            imageitemList.add(imgItem);
        }
        LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", imageitemList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleBtn:
                if (taskStatus.equals("1")) {
                    updateTaskStatus("2");
                } else if (taskStatus.equals("2")) {
                    // Until the consultation info response has filled both IDs, or if that request
                    // returned a non-success code, the tap opens MakeConsultationActivity instead
                    // of the chat.
                    if (!TextUtils.isEmpty(mdtGroupId) && !TextUtils.isEmpty(groupConsultationID)) {
                        RongIM.getInstance().startGroupChat(mContext, mdtGroupId, item);
                    } else {
                        launchGroupConsultation();
                    }
                }
                break;
            case R.id.confirmBtn:
                if (taskStatus.equals("1")) {
                    updateTaskStatus("1");
                } else if (taskStatus.equals("2")) {
                    updateTaskStatus("3");//已完成
                }
                break;

            default:
                break;
        }
    }

    /**
     * 发起群会诊
     */
    public void launchGroupConsultation() {
        // Passes the same taskID and taskNo this screen received, so the consultation is created
        // for this task.
        Intent myIntent = new Intent(mContext, MakeConsultationActivity.class);
        myIntent.putExtra("taskID", taskID);
        myIntent.putExtra("taskNo", taskNo);
        startActivity(myIntent);
    }

    /**
     * 获取任务详情
     */
    public void getTaskDetails(final String taskID) {
        // The callback treats returncode "10000" as success and fills the screen through
        // refreshUI. Any other code shows the server message and lets the state layout judge the
        // current list. Exceptions while handling the response are caught and printed.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<TaskDetails> req = new BaseAllRequest<TaskDetails>() {
            @Override
            public void onRequest(TaskDetails taskDetails) {
                LogUtil.d(TAG, "taskDetails.toString()==" + taskDetails.toString());
                try {
                    String returncode = taskDetails.getReturncode();
                    String msg = taskDetails.getMsg();
                    if (returncode.equals("10000")) {
                        TaskDetails.Details details = taskDetails.getData();
                        refreshUI(details);
                    } else {
                        ToastUtil.showToast(msg);
                        mStateLayout.checkData(serviceFlowList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network the request is not sent; the no-network view's refresh action calls
        // refreshClick, which retries this method.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            req.startBaseAllRequest(RequestManage.getTaskDetails(token, this.taskID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }

    /**
     * 刷新UI
     */
    private void refreshUI(TaskDetails.Details detailsDtail) {
        String patient_name = detailsDtail.getPatientname();
        String patient_sex = detailsDtail.getPatientsex();
        String patient_age = detailsDtail.getPatientage();
        String createtime = detailsDtail.getCreatetime();
        String description = detailsDtail.getDescription();
        String imagepaths = detailsDtail.getImagepath();
        detailsDtail.getPatientphone();
        // From here on onClick uses the server's status, not the one passed in the intent.
        taskStatus = detailsDtail.getStatus();

        // Status "1" keeps the layout's default button texts, while "2" relabels them to launch a
        // consultation and complete the task. Statuses "3" and "4" hide the bottom bar and the
        // referral action; any other value leaves the views as they were.
        if (!TextUtils.isEmpty(taskStatus)) {
            switch (taskStatus) {
                case "1":
                    cancleBtn.setVisibility(View.VISIBLE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    cancleBtn.setVisibility(View.VISIBLE);
                    cancleBtn.setText("发起会诊");
                    confirmBtn.setVisibility(View.VISIBLE);
                    confirmBtn.setText("完成任务");
                    break;
                case "3":
                    bottomLayout.setVisibility(View.GONE);
                    setHeadRightVisibility(View.GONE);
                    break;
                case "4":
                    bottomLayout.setVisibility(View.GONE);
                    setHeadRightVisibility(View.GONE);
                    break;
            }
        }

        timeTv.setText("转诊时间:" + createtime);
        // The format string receives four arguments, the last being an empty string.
        String patientinfoStr = String.format(mContext.getString(R.string.patient_info_str), patient_name, patient_sex, patient_age, "");
        detail_description_tv.setText(description);
        patient_info_tv.setText(patientinfoStr);
        // Images are parsed only when the string contains "http". A comma is tested before a
        // semicolon, so a string holding both is split on commas only. Two addresses joined by a
        // comma give two entries with ids "0" and "1", the first marked finish "Y" and the second
        // "N".
        if (imagepaths.contains("http")) {
            if (imagepaths.contains(",")) {
                String[] imageArray = imagepaths.split(",");
                for (int i = 0; i < imageArray.length; i++) {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    serviceFlow.setName(imageArray[i]);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId(i + "");
                    if (i == 0) {
                        serviceFlow.setFinish("Y");
                    }
                    serviceFlowList.add(serviceFlow);
                }
            } else if (imagepaths.contains(";")) {
                String[] imageArray = imagepaths.split(";");
                for (int i = 0; i < imageArray.length; i++) {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    serviceFlow.setName(imageArray[i]);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId(i + "");
                    if (i == 0) {
                        serviceFlow.setFinish("Y");
                    }
                    serviceFlowList.add(serviceFlow);
                }
            } else {
                // A single address becomes one entry with finish "N" and no id set.
                ServiceFlow serviceFlow = new ServiceFlow();
                serviceFlow.setName(imagepaths);
                serviceFlow.setFinish("N");
                serviceFlowList.add(serviceFlow);
            }
            mStateLayout.checkData(serviceFlowList);
            refreshAdapter();
        } else {
            // No images: the records label is hidden, and a one-element placeholder list is passed
            // so checkData sees non-empty data.
            medical_records_str.setVisibility(View.GONE);
            List data = new ArrayList();
            data.add("1");
            mStateLayout.checkData(data);
            refreshAdapter();
        }
    }

    /**
     * Refreshing recreates the adapter through initAdapter instead of notifying the existing one.
     */
    public void refreshAdapter() {
        initAdapter();
    }

    @Override
    public void refreshClick() {
        getTaskDetails(taskID);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Dismisses the referral popup first if it is open, then starts ReferralActivity with this
     * task's taskID and taskNo.
     */
    private void toReferralActivity() {
        if (referralPopup.isShowing()) {
            referralPopup.dismissPopupDelay();
        }
        Intent intent = new Intent(mContext, ReferralActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("taskNo", taskNo);
        startActivity(intent);
    }

    /**
     * Sends the new status for taskID. On returncode "10000" it shows a toast chosen by the status
     * sent ("1" accept, "3" complete, "2" reject) and closes this screen with finish(). Otherwise
     * it shows the server message and the screen stays open.
     */
    public void updateTaskStatus(final String status) {
        String token = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> req = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean resultOrder) {
                LogUtil.d(TAG, "updateTaskStatus receive:" + resultOrder.toString());
                try {
                    String returncode = resultOrder.getReturncode();
                    String msg = resultOrder.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        if (status.equals("1")) {
                            ToastUtil.showToast("接受任务成功");
                        } else if (status.equals("3")) {
                            ToastUtil.showToast("完成任务成功");
                        } else if (status.equals("2")) {
                            ToastUtil.showToast("拒绝任务成功");
                        }
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        req.startBaseAllRequest(RequestManage.updateTaskStatus(token, taskID, status));
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Runs only when both the user token and taskNo are non-empty; otherwise the consultation
     * fields stay empty. On success it stores the consultation id, the item used as chat title and
     * the group id, and caches the group name through UserCache.setConsultationName.
     */
    private void getMyTaskConsulationInfo() {
        String token = UserCache.getAppUserToken();
        BaseAllRequest<InviteInfo> req = new BaseAllRequest<InviteInfo>() {
            @Override
            public void onRequest(InviteInfo resultOrder) {
                LogUtil.d(TAG, "updateTaskStatus receive:" + resultOrder.toString());
                try {
                    String returncode = resultOrder.getReturncode();
                    String msg = resultOrder.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        InviteInfo.InviteInfoDetails details = resultOrder.getData();
                        groupConsultationID = details.getId();
                        item = details.getItem();
                        mdtGroupId = details.getMdtgroupid();
                        UserCache.setConsultationName(mdtGroupId, item);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(taskNo)) {
            req.startBaseAllRequest(RequestManage.getMyTaskConsulationInfo(token, taskNo));
        }
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    public void toFillInOrder() {

    }
}
