/*
 * Shows a doctor one consultation invitation and lets them accept it, decline it, or open the
 * consultation group chat directly when a group id is already known. onCreate binds views and
 * reads the intent extras. If an invitation id is present, it fetches the invitation details and
 * fills the patient name, group name, description and an image grid from the reply. selImageList
 * is the single list shared with the grid adapter, and it changes on each image result. The
 * buttons send choice "1" or "2" to the server; an accepted invite caches the returned group,
 * opens its chat and finishes the activity.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.ImagePickerAdapter2;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.AcceptInviteInfo;
import com.cydatra.doctor.model.InviteInfo;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:同意参加邀请的会诊
 */
public class AcceptGroupConsultationActivity extends BaseActivity implements ImagePickerAdapter2.OnRecyclerViewItemClickListener{

    /**
     * Log tag used by every LogUtil call in the activity, including both network callbacks.
     */
    private String TAG = AcceptGroupConsultationActivity.class.getSimpleName();

    private String[] physicalExaminationArray={""};      // 布局个数
    public List<String> imagePaths = new ArrayList<>();//图片组数据
    /**
     * Request code checked in onActivityResult for selection results; a matching result appends to
     * the grid.
     */
    public static final int REQUEST_CODE_SELECT = 100; //选择图片返回码
    /**
     * Request code given by imagePreview; a matching preview result replaces the whole grid list.
     */
    public static final int REQUEST_CODE_PREVIEW = 101; //预览图片返回码
    public static final int IMAGE_ITEM_ADD = -1;//相片数组+按钮
    private ImagePickerAdapter2 adapter;
    /**
     * The same instance is handed to the adapter in initAdapter, so adding to it and calling
     * setImages is how the grid is refreshed.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private DialogFragmentProgresss mDialogFragmentProgresss;
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();
    /**
     * Used both as the picker's selection limit and as the adapter's capacity, so the two stay
     * consistent at 6.
     */
    private int maxImgCount = 6;                 //允许选择图片最大数
    String patientname = "";                                                   //病人姓名
    String patientsex = "";                                                    //病人性别
    String patientage = ""; ;                                                  //病人年龄
    String description = "";                                                   //病人病情描述
    String imagepath = "";                                                     //病人检查资料
    String patientphone = "";                                                  //病人手机号
    String did = "";                                                           //我的医生id
    String tid = "";                                                           //我的任务id
    String type = "";                                                          //我的类型：1-接受任务，2-拒绝任务
    private String hospitalname = "";
    private String doctorname = "";
    /**
     * Read from the intent in initData; each of these stays null when the caller did not put that
     * extra.
     */
    private String taskID = "";              //会诊任务ID
    private String taskNo = "";              //会诊任务编号
    private String groupConsultationID = ""; //邀请页面ID
    private String mdtgroupID = "";          //会诊组ID
    private String groupConsultationName = "";           //会诊组名称
    /**
     * Stays -1 when the INTENT_TYPE extra is missing; 0 switches the screen to the "my
     * consultation" mode in initData.
     */
    private int intentType = -1;                         //页面跳转过来的值
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.detailsTv)
    TextView detailsTv;
    @BindView(R.id.cancleBtn)
    Button cancleBtn;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initData, which touch mRecyclerView and
        // the buttons. initAdapter runs after initData, so refreshUI relies on the detail reply
        // arriving after onCreate has created the adapter and selImageList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_group_consultation);
        ButterKnife.bind(this);
        mContext=this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        initImagePicker();
        initWidget();
        initAdapter();
    }
    /**
     * 功能描述: 初始化选择图片控件
     */
    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings also apply to any later
        // picker launch elsewhere until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //设置拍照或者拍摄
        imagePicker.setCrop(true);                            //设置剪切
        imagePicker.setSaveRectangle(true);                   //设置去处原图片的缩放比例
        imagePicker.setSelectLimit(maxImgCount);              //设置最大多少张可选图片
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //设置裁剪框为矩形
        // Crops use an 800x800 rectangle on screen, and the saved output is scaled to 1000x1000.
        imagePicker.setFocusWidth(800);                       //设置裁剪框的宽度
        imagePicker.setFocusHeight(800);                      //设置裁剪框的高度
        imagePicker.setOutPutX(1000);                         //设置输出图片的宽度
        imagePicker.setOutPutY(1000);                         //设置输出图片的高度
    }
    /**
     * 功能描述: 初始化Dialog
     */
    private void initView() {
        //4.上传进度提示框
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // Shows the images three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }
    /**
     * 功能描述: 初始化adapter
     */
    private void initAdapter() {
        //设置适配器
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter2(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }
    //初始化数据
    private void initData() {
        setHeadTitle("参与会诊");
        setHeadleftBackgraud(R.drawable.icon_returned);
        Intent intent = getIntent();
        taskID = intent.getStringExtra("taskID");
        taskNo = intent.getStringExtra("taskNo");
        intentType = intent.getIntExtra("INTENT_TYPE",-1);
        groupConsultationID = intent.getStringExtra("groupConsultationID");
        mdtgroupID = intent.getStringExtra("mdtgroupID");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so no request
        // is made without an invitation id.
        if (!TextUtils.isEmpty(groupConsultationID))
        {
            getInviteMessageDetails(groupConsultationID);
        }
        // Either a known group id or intentType 0 hides decline and relabels confirm; only a
        // non-empty mdtgroupID makes confirm open the chat directly.
        if (!TextUtils.isEmpty(mdtgroupID))
        {
            cancleBtn.setVisibility(View.GONE);
            confirmBtn.setText("进入会诊群聊");
            setHeadTitle("我的会诊");
        }
        if (intentType ==0)
        {
            cancleBtn.setVisibility(View.GONE);
            confirmBtn.setText("进入会诊群聊");
            setHeadTitle("我的会诊");
        }
    }
    //点击图片进入预览
    @Override
    public void onItemClick(View view, int position) {
        imagePreview(position);
    }
    /**
     * 功能描述: 选择图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Selection appends to what is shown, while preview returns the full edited list. For
        // example, with 2 images shown and 3 picked, the grid holds 5. If preview then comes back
        // with 4, the list is cleared and refilled with those 4.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Reuses the images field declared further down; a null extra leaves the grid
                // unchanged.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        else if (resultCode == ImagePicker.RESULT_CODE_BACK)
        {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        LogUtil.d(TAG,"requestCode=="+requestCode+"    resultCode=="+resultCode);
    }
    /**
     * 功能描述: 图片预览
     */
    public void imagePreview(int i) {
        ArrayList<ImageItem> imageitemList=new ArrayList<>();
        LogUtil.e("Test","imageitemList.SIZE()=="+imageitemList.size());
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        // Sends the whole current list and the tapped index; the edited list comes back through
        // REQUEST_CODE_PREVIEW with RESULT_CODE_BACK.
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, i);
        intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }
    /**
     * The intentType value is used both as the extra and as the request code for the search
     * screen.
     */
    public void toSearch(int intentType) {
        Intent intent = new Intent(mContext,SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE",intentType);
        startActivityForResult(intent,intentType);
    }

    /**
     * 功能描述: 获取详情
     */
    public void getInviteMessageDetails(String groupConsultationID)
    {
        // The token comes from the user cache and is sent along with the invitation id.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<InviteInfo> doctorPageInfoBaseAllRequest = new BaseAllRequest<InviteInfo>() {
            @Override
            public void onRequest(InviteInfo inviteInfo) {
                LogUtil.d(TAG,"inviteInfo.toString()=="+inviteInfo.toString());
                try{
                    String returncode = inviteInfo.getReturncode();
                    String msg = inviteInfo.getMsg();
                    // "10000" is the success code here. Any other code only shows the server
                    // message, and an exception while reading the reply, such as a null field, is
                    // printed and dropped.
                    if (returncode.equals("10000"))
                    {
                        InviteInfo.InviteInfoDetails data = inviteInfo.getData();
                        refreshUI(data);
                    }
                    else{
                        ToastUtil.showToast(msg);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network, the user only sees a toast and no request is started.
        if (NetUtil.isNetworkEnable(mContext))
        {
            doctorPageInfoBaseAllRequest.startBaseAllRequest(RequestManage.getInvitePageDetails(token,groupConsultationID));
        }
        else{
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }
    //显示列表并刷新UI
    private void refreshUI(InviteInfo.InviteInfoDetails data)
    {
        // These locals shadow the fields of the same names, so the fields keep their initial
        // values. Only groupConsultationName is stored, for later use by the chat button.
        String patientname = data.getPatientname();                     //病人姓名
        String des = data.getDes();                                     //会诊描述
        String imagepath = data.getImagepath();                         //会诊图片地址
        groupConsultationName = data.getItem();                         //会诊组名称
        nameTv.setText(patientname);
        detailsTv.setText(des);
        titleTv.setText(groupConsultationName);
        // Images are added only when the path starts with "http"; any other value, including an
        // empty one, leaves the grid unchanged.
        if (imagepath.startsWith("http"))
        {
            if (imagepath.contains(","))
            {
                // A comma-separated value holding two http addresses yields two ImageItems. They
                // are appended after any images already in selImageList, and setImages runs once
                // after all are added.
                String[] imagePathArray = imagepath.split(",");
                for (int i = 0; i < imagePathArray.length; i++) {
                    ServiceFlow itemdata=new ServiceFlow();
                    itemdata.setName(imagePathArray[i]);
                    itemdata.setFinish("N");
                    itemdata.setId("" + i);
                    if(i==0){
                        itemdata.setFinish("Y");
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.path =imagePathArray[i];
                    selImageList.add(imageItem);
                }
            }
            else
            {
                ServiceFlow itemdata=new ServiceFlow();
                itemdata.setName(imagepath);
                itemdata.setFinish("N");
                itemdata.setId("0");
                ImageItem imageItem = new ImageItem();
                imageItem.path =imagepath;
                selImageList.add(imageItem);
            }
            adapter.setImages(selImageList);
        }
    }
    /**
     * 功能描述: 把新添加数据的刷新
     */
    public void refreshAdapter() {
        // Rebuilds through initAdapter, which starts from an empty list rather than redrawing the
        // current one.
        initAdapter();
    }
    /**
     * Holds the last image list returned to onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    private void initWidget() {

    }


    @OnClick({R.id.cancleBtn, R.id.confirmBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancleBtn:
                // Decline sends choice "2" for the current invitation id.
                isAgreeInvite(groupConsultationID,"2");
                break;
            case R.id.confirmBtn:
                // With a known group, confirm opens its chat using the name loaded by refreshUI,
                // which stays empty if details have not arrived. Otherwise confirm sends
                // acceptance "1".
                if (!TextUtils.isEmpty(mdtgroupID))
                {
                    RongIM.getInstance().startGroupChat(mContext,mdtgroupID,groupConsultationName);
                    finish();
                }
                else
                {
                    isAgreeInvite(groupConsultationID,"1");
                }
                break;
        }
    }
    /**
     * 功能描述: 同意或拒绝参加会诊（1-同意，2-拒绝）
     */
    public void isAgreeInvite(String groupConsultationID,String choose)
    {
        // choose is "1" to accept or "2" to decline; the server reply decides what happens next.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<AcceptInviteInfo> doctorPageInfoBaseAllRequest = new BaseAllRequest<AcceptInviteInfo>() {
            @Override
            public void onRequest(AcceptInviteInfo acceptInviteInfo) {
                LogUtil.d(TAG,"acceptInviteInfo receive:"+acceptInviteInfo.toString());
                try{
                    String returncode = acceptInviteInfo.getReturncode();
                    String msg = acceptInviteInfo.getMsg();
                    LogUtil.d(TAG,"returncode.equals(10000)=="+returncode.equals("10000"));
                    if (returncode.equals("10000"))
                    {
                        AcceptInviteInfo.AcceptInviteInfoDetails data = acceptInviteInfo.getData();
                        data.getId();
                        String mdtgroupid = data.getMdtgroupid();
                        String mdtgroupname = data.getMdtgroupname();
                        // Accepting stores the group name under its id, opens that group chat and
                        // closes this screen. Declining only shows a toast and keeps the screen
                        // open.
                        if (choose.equals("1"))
                        {
                            UserCache.setConsultationName(mdtgroupid,mdtgroupname);
                            RongIM.getInstance().startGroupChat(mContext,mdtgroupid,mdtgroupname);
                            finish();
                        }
                        else if (choose.equals("2"))
                        {
                            ToastUtil.showToast("暂不参与会诊");
                        }
                    }
                    else if (returncode.equals("30001"))
                    {
                        // A "30001" code whose message marks the token as expired clears the
                        // cached token, login flag, login type and phone number. No toast or
                        // navigation follows here, and other 30001 messages are ignored.
                        if (msg.equals("token失效"))
                        {
                            String appChatUserToken = "";
                            UserCache.setAppUserToken(appChatUserToken);
                            LoginCache.setLoginCache(false);
                            String appLoginType = "";
                            UserCache.setAppLoginType(appLoginType);
                            String appPhoneNumber = "";
                            UserCache.setAppPhoneNumber(appPhoneNumber);
                        }
                    }
                    else{
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG,"returncode="+returncode+",msg="+msg);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        doctorPageInfoBaseAllRequest.startBaseAllRequest(RequestManage.isAgreeInvite(token,groupConsultationID,choose));
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The page start here pairs with the page end in onPause, and both use the class's simple
        // name so the analytics page spans match.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

}
