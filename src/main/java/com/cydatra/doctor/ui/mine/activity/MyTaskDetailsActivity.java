/*
 * Shows one referral task to a doctor, with patient details, the referral target and times, and a
 * grid of scanned record images, and lets the doctor accept, complete or reject the task. onCreate
 * sets up the header, then initData reads taskNo and taskStatus from the launching intent,
 * requests the details and draws a first status header. When the response is handled, refreshUI
 * copies the target and time fields into this activity's fields, redraws the status header from
 * the server's status and turns the image path string into ServiceFlow entries that
 * MedicalRecordAdapter shows. Tapping an image opens a preview of all of them, and the bottom
 * buttons post a status change that closes the screen on success.
 */
package com.cydatra.doctor.ui.mine.activity;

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
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.model.TaskDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.ui.task.activity.ReferralActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.view.custom.ReferralPopup;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StateLayout's refresh listener so its retry action reloads the task, and handles
 * clicks for both bottom buttons itself.
 */
public class MyTaskDetailsActivity extends BaseActivity implements View.OnClickListener,StateLayout.OnViewRefreshListener {

    private String TAG = MyTaskDetailsActivity.class.getSimpleName();
    private XRecyclerView mRecyclerView;
    MedicalRecordAdapter medicalRecordAdapter;
    private StateLayout mStateLayout;
    private View topView;
    private Button cancleBtn, confirmBtn;
    private TextView titleTv, task_info, timeTv, task_time;
    private TextView task_info_str1, task_info_str2, task_start_time_str, task_start_time_str2, task_info2, task_time2;
    private TextView medical_records_str, patient_info_tv, detail_description_tv;
    private int intentType = -1;
    /**
     * Backing list for MedicalRecordAdapter and for the image preview. Each entry's name holds one
     * image path, and entries are added only in refreshUI.
     */
    private List<ServiceFlow> serviceFlowList = new ArrayList<ServiceFlow>();
    RelativeLayout mHeadLayout;
    private LinearLayout bottomLayout;
    /**
     * Set from the intent, sent with every request and passed on to ReferralActivity.
     */
    String taskNo = "";

    private String taskStatus = "";//任务状态，1：已转诊 2：已被接受 3：已完成 4：已被拒绝
    private static final int PAY_SUCCESS = 107;
    private static final int SDK_PAY_FLAG = 108;
    ReferralPopup referralPopup;

    /**
     * Receives messages from the ReferralPopup, which is given this handler in initView. A message
     * whose what is 1 opens the referral screen; any other message is ignored.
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

    /**
     * The referral text at the header's right gets a click handler but is set GONE, so it opens
     * nothing while hidden. initView must run before initData, because initData's call to
     * initStatusView writes into header views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_details);
        mContext = this;

        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        setRightTitle("申请转诊");
        mHeadLayout = getHeadLayout();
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
    }

    /**
     * Builds topView, which holds the status rows and patient text, and adds it as a header of the
     * RecyclerView so it scrolls above the three-column image grid.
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

        topView = LayoutInflater.from(mContext).inflate(R.layout.item_my_teak_details_head, null);
        titleTv = (TextView) topView.findViewById(R.id.titleTv);
        timeTv = (TextView) topView.findViewById(R.id.timeTv);
        task_info_str1 = (TextView) topView.findViewById(R.id.task_info_str1);
        task_info_str2 = (TextView) topView.findViewById(R.id.task_info_str2);
        task_info = (TextView) topView.findViewById(R.id.task_info);
        task_info2 = (TextView) topView.findViewById(R.id.task_info2);
        task_start_time_str = (TextView) topView.findViewById(R.id.task_start_time_str);
        task_start_time_str2 = (TextView) topView.findViewById(R.id.task_start_time_str2);
        task_time = (TextView) topView.findViewById(R.id.task_time);
        task_time2 = (TextView) topView.findViewById(R.id.task_time2);
        lineview2 = topView.findViewById(R.id.lineview2);
        lineview3 = topView.findViewById(R.id.lineview3);


        patient_info_tv = (TextView) topView.findViewById(R.id.patient_info_tv);
        detail_description_tv = (TextView) topView.findViewById(R.id.detail_description_tv);
        medical_records_str = (TextView) topView.findViewById(R.id.medical_records_str);
        mRecyclerView.addHeaderView(topView);

        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridlayoutManager);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more only stop their spinners at once. No data is fetched here;
        // reloading goes through refreshClick.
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
     * Configures the instance returned by ImagePicker.getInstance(), so these settings apply to
     * any later use of that same instance.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The details request starts before initStatusView, which gives the header its status title
     * right away. initStatusView draws from the target and time fields, which are empty strings
     * until refreshUI has filled them.
     */
    private void initData() {
        Intent intent = getIntent();
        taskNo = intent.getStringExtra("taskNo");
        taskStatus = intent.getStringExtra("taskStatus");

        setHeadTitle(getString(R.string.task_details));
        setHeadleftBackgraud(R.drawable.icon_returned);

        getTaskDetails(taskNo);

        initStatusView(taskStatus);

    }

    //根据任务状态更新上层UI
    public void initStatusView(String taskStatus) {
        // Every call first resets the rows to a default layout: the first target row and first
        // time row are visible, and the second row and its divider are hidden. This way a redraw
        // for a different status never leaves the refusal row showing.
        task_info_str1.setVisibility(View.VISIBLE);
        task_info.setVisibility(View.VISIBLE);
        task_start_time_str.setVisibility(View.VISIBLE);
        task_time.setVisibility(View.VISIBLE);
        lineview3.setVisibility(View.GONE);

        task_info_str2.setVisibility(View.GONE);
        task_info2.setVisibility(View.GONE);
        task_start_time_str2.setVisibility(View.GONE);
        task_time2.setVisibility(View.GONE);

        // The target text joins doctor and hospital with a comma, so target "A" and hospital "B"
        // give "A,B". When both read "待后台分配", only one copy is shown. If either is empty, the text
        // stays empty.
        String targetStr = "";
        if(!TextUtils.isEmpty(target) && !TextUtils.isEmpty(targethospital)){
           if(target.equals("待后台分配") && targethospital.equals("待后台分配")){
               targetStr = target;
           }else{
               targetStr = target + "," +targethospital;
           }
        }
        // Status "0" and any unlisted value keep the default layout and leave titles and text
        // unchanged. Status "1" hides the time row. Statuses "2", "3" and "4" relabel it as
        // acceptance, completion or refusal time and fill it only when that time is non-empty;
        // otherwise it keeps its previous text.
        switch (taskStatus) {
            case "0":

                break;
            case "1":
                titleTv.setText("已转诊");
                task_info_str1.setText("转诊目标");
                task_start_time_str.setVisibility(View.GONE);
                task_time.setVisibility(View.GONE);
                task_info.setText(targetStr);
                break;
            case "2":
                titleTv.setText("已被接受");
                task_info_str1.setText("转诊目标");
                task_start_time_str.setText("接受时间");
                task_info.setText(targetStr);
                if(!TextUtils.isEmpty(accepttime)){
                    task_time.setText(accepttime);
                }

                break;
            case "3":
                titleTv.setText("已完成");
                task_info_str1.setText("完成医生");
                task_start_time_str.setText("完成时间");
                task_info.setText(targetStr);
                if(!TextUtils.isEmpty(finishTime)){
                    task_time.setText(finishTime);
                }
                // The second row names the refusing doctor on a completed task. It appears only
                // when the refusing doctor, refusing hospital and refusal time are all non-empty.
                if(!TextUtils.isEmpty(refusetarget) && !TextUtils.isEmpty(refusetargethospital) && !TextUtils.isEmpty(refusetime)){
                    lineview3.setVisibility(View.VISIBLE);
                    task_info_str2.setVisibility(View.VISIBLE);
                    task_info2.setVisibility(View.VISIBLE);
                    task_info_str2.setText("拒绝医生");
                    task_start_time_str2.setVisibility(View.VISIBLE);
                    task_start_time_str2.setText("拒绝时间");
                    task_time2.setVisibility(View.VISIBLE);
                    String refuseStr = refusetarget + "," +refusetargethospital;
                    task_info2.setText(refuseStr);
                    task_time2.setText(refusetime);
                }


                break;
            case "4":
                titleTv.setText("已被拒绝");
                task_info_str1.setText("转诊目标");
                task_start_time_str.setText("拒绝时间");
                task_info.setText(targetStr);
                if(!TextUtils.isEmpty(refusetime)){
                    task_time.setText(refusetime);
                }
                break;
        }

    }

    /**
     * Builds a fresh adapter over serviceFlowList on every call and sets it on the list. Only
     * clicks on an item's image_layout are handled, and they open the preview at that position.
     */
    public void initAdapter() {
        medicalRecordAdapter = new MedicalRecordAdapter(mContext,
                serviceFlowList);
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
     * Every entry's name becomes an ImageItem path, so the preview pages through all images
     * starting at the tapped position. The preview is started with request code 101.
     */
    public void imagePreview(int position) {
        ArrayList<ImageItem> imageitemList = new ArrayList<ImageItem>();
        for (int g = 0; g < serviceFlowList.size(); g++) {
            ImageItem item = new ImageItem();
            item.path = serviceFlowList.get(g).getName();
            imageitemList.add(item);
        }
        LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageitemList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }


    /**
     * cancleBtn always sends type "3", which the response handler reports as a rejection.
     * confirmBtn sends "1" (accept) when the status is "1" and "2" (complete) when it is "2", and
     * sends nothing for any other status. The status checked is the one from the intent, not the
     * one the server returned.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleBtn:
                updateTaskStatus("3");
                break;
            case R.id.confirmBtn:
                if (taskStatus.equals("1")) {
                    updateTaskStatus("1");
                } else if (taskStatus.equals("2")) {
                    updateTaskStatus("2");
                }
                break;
        }
    }

    /**
     * The request sends the taskNo and taskStatus fields rather than the parameter, and both
     * callers pass the taskNo field anyway. Any exception while handling the response is printed
     * and swallowed, leaving whatever view state was showing.
     */
    public void getTaskDetails(String taskNo) {
        String userToken = UserCache.getAppUserToken();

        BaseAllRequest<TaskDetails> myTaskDetailsRequest = new BaseAllRequest<TaskDetails>() {
            @Override
            public void onRequest(TaskDetails taskDetails) {
                LogUtil.d(TAG, "taskDetails.toString()==" + taskDetails.toString());
                try {
                    String returncode = taskDetails.getReturncode();
                    String msg = taskDetails.getMsg();
                    // Only "10000" counts as success. Any other code shows the server message and
                    // the empty view in place of the loading view.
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
        // Without a network connection no request is made. The no-network view is shown instead,
        // and its retry comes back through refreshClick.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            myTaskDetailsRequest.startBaseAllRequest(RequestManage.getMyTaskDetails(userToken, taskStatus, this.taskNo));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Fills the patient text first, then stores the target and time fields before calling
     * initStatusView, because that method reads those fields rather than taking them as arguments.
     */
    private void refreshUI(TaskDetails.Details details) {
        String name = details.getPatientname();
        String sex = details.getPatientsex();
        String age = details.getPatientage();
        String timeStr = details.getCreatetime();
        String description = details.getDescription();
        String scanImages = details.getImagepath();
        details.getPatientphone();

        timeTv.setText("转诊时间:" + timeStr);
        String infoStr = mContext.getString(R.string.patient_info_str);
        // patient_info_str is filled with name, sex and age, plus an empty string as its fourth
        // argument.
        String riskStr = String.format(infoStr, name, sex, age,"");
        detail_description_tv.setText(description);
        patient_info_tv.setText(riskStr);


        target = details.getTarget();
        targethospital = details.getTargethospital();

        accepttime = details.getAccepttime();
        refusetime = details.getRefusetime();
        finishTime = details.getFinishtime();
        refusetarget = details.getRefusetarget();
        refusetargethospital = details.getRefusetargethospital();
        // This local status shadows the field. The header therefore follows the server's status,
        // while onClick and later requests keep using the status from the intent.
        String taskStatus = details.getStatus();
        initStatusView(taskStatus);


        //处理图片
        if (scanImages.startsWith("http")) {

            // Only a path starting with "http" is treated as images, and a comma separator takes
            // precedence over a semicolon. For example, "httpA,httpB" gives two entries with ids
            // "0" and "1", the first marked finish "Y" and the other "N". A path with neither
            // separator becomes a single entry marked "N" with no id.
            String[] scanImagesStr;
            if (scanImages.contains(",")) {
                scanImagesStr = scanImages.split(",");
                for (int i = 0; i < scanImagesStr.length; i++) {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    String imagePath = scanImagesStr[i];
                    serviceFlow.setName(imagePath);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId("" + i);
                    if (i == 0) {
                        serviceFlow.setFinish("Y");
                    }
                    serviceFlowList.add(serviceFlow);
                }
            } else if (scanImages.contains(";")) {
                scanImagesStr = scanImages.split(";");
                for (int i = 0; i < scanImagesStr.length; i++) {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    String imagePath = scanImagesStr[i];
                    serviceFlow.setName(imagePath);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId("" + i);
                    if (i == 0) {
                        serviceFlow.setFinish("Y");
                    }
                    serviceFlowList.add(serviceFlow);
                }
            } else {
                ServiceFlow serviceFlow = new ServiceFlow();
                serviceFlow.setName(scanImages);
                serviceFlow.setFinish("N");
                serviceFlowList.add(serviceFlow);
            }
            // checkData chooses between the content view and the empty view from the list just
            // filled.
            mStateLayout.checkData(serviceFlowList);
            refreshAdapter();
        } else {
            // With no image path, the records label is hidden and a one-item placeholder list is
            // passed in. The state layout then treats the page as having data and keeps the
            // patient header visible.
            medical_records_str.setVisibility(View.GONE);
            List<String> orderList = new ArrayList<String>(); //用于判断空布局显示
            orderList.add("1");
            mStateLayout.checkData(orderList);
            refreshAdapter();
        }

    }

    /**
     * Divider views from the header. lineview3 separates the second, refusal row and is shown only
     * together with it.
     */
    private View lineview2, lineview3;


    /**
     * Rebuilds the adapter instead of notifying the old one, so the grid always reflects
     * serviceFlowList as it currently stands.
     */
    public void refreshAdapter() {
        initAdapter();
    }

    /**
     * Umeng page and session tracking are paired: started here and ended in onPause under the same
     * class name.
     */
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
     * A retry from the state layout repeats the detail request with the stored taskNo.
     */
    @Override
    public void refreshClick() {
        getTaskDetails(taskNo);
    }

    @Override
    public void loginClick() {

    }

    public void toFillInOrder() {

    }

    //跳转转诊界面
    private void toReferralActivity() {
        // Any open referral popup is dismissed before ReferralActivity starts with the same
        // taskNo. This activity is not finished, so it stays on the back stack.
        if (referralPopup.isShowing()) {
            referralPopup.dismissPopupDelay();
        }
        Intent intent = new Intent(mContext, ReferralActivity.class);
        intent.putExtra("taskNo", taskNo);
        startActivity(intent);
    }


    /**
     * Posts the new status type together with the user token and taskNo. On return code "10000", a
     * success toast matching the type is shown and the activity finishes. Any other code shows the
     * server message and keeps the screen open. Exceptions while reading the response are only
     * printed.
     */
    public void updateTaskStatus(final String type) {
        BaseAllRequest<BaseBean> base = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean data) {
                LogUtil.d(TAG, "acceptTaskRequest receive:" + data.toString());
                try {
                    String returnCode = data.getReturncode();
                    String msg = data.getMsg();
                    LogUtil.d(TAG,"returncode.equals(10000)=="+returnCode.equals("10000"));
                    if (returnCode.equals("10000")) {
                        if (type.equals("1")) {
                            ToastUtil.showToast("接受任务成功");
                        } else if (type.equals("2")) {
                            ToastUtil.showToast("完成任务成功");
                        }else if (type.equals("3")) {
                            ToastUtil.showToast("拒绝任务成功");
                        }

                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returnCode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        base.startBaseAllRequest(RequestManage.updateTaskStatus(UserCache.getAppUserToken(), taskNo, type));
    }

    /**
     * These are filled from the response in refreshUI and read by initStatusView. They start as
     * empty strings, so a header drawn before refreshUI shows no target and no times.
     */
    private String target = "";//转诊目标
    private String targethospital = "";//转诊目标医院
    private String accepttime = ""; //接受时间
    private String refusetime = ""; //拒绝时间
    private String finishTime = ""; //完成时间
    private String refusetarget = ""; //拒绝医生
    private String refusetargethospital = ""; //拒绝医院
}
