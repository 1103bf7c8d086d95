/*
 * Collects a patient name, consultation subject, description and up to six images, submits them to
 * create a group consultation, and on success opens the doctor-invite screen with the returned id.
 * When started with a taskID extra, it fetches that task and prefills the name, description and
 * any http image URLs. On submit, the selected images are split into remote URLs and local paths.
 * Local files go through OssUtils, whose success callback joins the remote URLs first and then the
 * uploaded ones into one comma-separated imagepath before the create request is sent. The progress
 * dialog shown on submit is dismissed when the create response arrives or when an upload fails.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.LaunchConsultationImagePickerAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.InviteInfo;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.model.TaskDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.InviteDoctorActivity;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchGroupConsultationActivity extends BaseActivity implements LaunchConsultationImagePickerAdapter.OnRecyclerViewItemClickListener {
    //一些常量
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * onItemClick tests the same -1 value to tell the add tile apart from a real image, opening
     * the picker instead of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private String TAG = LaunchGroupConsultationActivity.class.getSimpleName();
    private String[] physicalExaminationArray = {""};//体格检查的数组
    public List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;
    @BindView(R.id.titleEdit)
    EditTextWithCompound titleEdit;
    @BindView(R.id.detailsEdit)
    EditTextWithCompound detailsEdit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    /**
     * Created in initAdapter and handed to the adapter; every change here is pushed back with
     * adapter.setImages so the grid stays in step.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Rebuilt on each submit: local paths that still need uploading, in selection order.
     */
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    /**
     * Rebuilt on each submit: items whose path already starts with http, so they are sent as they
     * are and not uploaded again.
     */
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();
    /**
     * Caps the total selection; onItemClick lowers the picker limit by the current count, e.g. 2
     * already chosen gives a picker limit of 4.
     */
    private int maxImgCount = 6;               //允许选择图片最大数
    private LaunchConsultationImagePickerAdapter adapter;
    private DialogFragmentProgresss mDialogFragmentProgresss;
    String consultation_theme = "";//会诊主题！
    String patientname = "";//病人姓名！
    String patientsex = "";//病人性别！
    String patientage = "";//病人年龄！
    String description = "";//描述！
    /**
     * Comma-joined URL string sent with the create request; onViewClicked or the upload callback
     * rebuilds it before getData runs.
     */
    String imagepath = "";//图片的路径！
    String patientphone = "";//病人手机号！
    String did = "";
    String tid = "";
    String type = "";
    private String hospitalname = "";
    private String doctorname = "";
    /**
     * getStringExtra gives null when the extra is absent, as when MyConsultationListActivity opens
     * this screen with no extras; prefill then is skipped.
     */
    private String taskID = "";
    /**
     * Forwarded as-is to creteGroupConsultation, so it is null when the screen is opened without
     * extras.
     */
    private String taskNo = "";
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_group_consultation);
        // Must run before initView, which dereferences the bound edit fields and the RecyclerView.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        AppContext.getInstance().pushActivity(this);
        initView();
        initData();
        initImagePicker();
        initWidget();
        initAdapter();
    }

    /**
     * 初始化图片
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings stay in force after this screen;
        // the select limit is overwritten again in onItemClick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initView() {
        nameEdit.setRightful(null);
        titleEdit.setRightful(null);
        detailsEdit.setRightful(null);
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // Three columns, so the six-image limit fills two rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initAdapter() {
        // Each call makes a fresh empty list and a new adapter bound to it.
        selImageList = new ArrayList<ImageItem>();
        //通过适配器适配
        adapter = new LaunchConsultationImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }


    private void initData() {
        setHeadTitle(R.string.launch_consultation);
        setHeadleftBackgraud(R.drawable.icon_returned);
        Intent intent = getIntent();
        taskID = intent.getStringExtra("taskID");
        taskNo = intent.getStringExtra("taskNo");
        if (!TextUtils.isEmpty(taskID)) {
            getTaskDetails(taskID);
        }

    }


    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(View view, int position) {
        // Shrinks the picker's limit so picker results plus existing items can't pass maxImgCount,
        // e.g. 6 minus 5 selected leaves room for 1.
        if (position == -1) {
            //判断是拍照按钮 ，然后打开选择图片
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            // The preview screen gets the adapter's current list and returns the edited list,
            // which the REQUEST_CODE_PREVIEW branch of onActivityResult handles.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to the selection, since the picker only returns the newly chosen
        // items.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the whole remaining list after deletions, so the selection
                // is replaced rather than appended.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    /**
     * 获取界面上的输入数据！
     */
    public void getData() {
        // Re-reads the inputs and sends them with imagepath, which callers assemble first.
        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();

        createDoctorInvite(patientname, consultation_theme, description, imagepath);
    }

    /**
     * 上传图片！
     */
    public void uploadImage() {
        LogUtil.d(TAG, "uploadImageList.size()===" + uploadImageList.size());

        for (int i = 0; i < uploadImageList.size(); i++) {
            LogUtil.d(TAG, "文件路径111111===" + uploadImageList.get(i).path);
        }
        // Builds the File array from each local path in the same order as uploadImageList.
        OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(uploadImageList.get(i).path);//选择图片所在的数组！
        }


        ossUtils.saveFileList(files);
        //开启图片上传
        //在这里回调，根据返回的泛型的类型list判断是否上传成功了
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> list) {
                // Reset, then remote URLs come first and uploaded ones after, e.g. remote a plus
                // local b uploaded as c gives "a,c".
                imagepath = "";
                for (int i = 0; i < httpImageList.size(); i++) {
                    imagepath += httpImageList.get(i).path + ",";
                }
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.d(TAG, "上传成功==========图片是===" + list.get(i));
                    imagepath += list.get(i) + ",";
                }

                // Drops the single trailing comma the loops leave, e.g. "a,c," becomes "a,c".
                if (imagepath.endsWith(",")) {
                    imagepath = imagepath.substring(0, imagepath.length() - 1);
                }


                getData();//去上传数据！
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // On failure no create request is sent; the user must submit again.
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }


    public void toSearch(int type) {
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", type);

        // The search type doubles as the request code; onActivityResult here only handles
        // REQUEST_CODE_SELECT and REQUEST_CODE_PREVIEW.
        startActivityForResult(intent, type);
    }

    /**
     * The request sends the field this.taskID, which initData sets to the same value it passes in.
     */
    public void getTaskDetails(String taskID) {
        String token = UserCache.getAppUserToken();
        BaseAllRequest<TaskDetails> mRequest = new BaseAllRequest<TaskDetails>() {
            @Override
            public void onRequest(TaskDetails taskDetails) {
                LogUtil.d(TAG, "taskDetails.toString()==" + taskDetails.toString());
                try {
                    String returncode = taskDetails.getReturncode();
                    String msg = taskDetails.getMsg();
                    // "10000" is the success code; any other code only shows the server message,
                    // and any exception during handling is printed and swallowed.
                    if (returncode.equals("10000")) {
                        TaskDetails.Details data = taskDetails.getData();
                        refreshUI(data);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Offline, no request is made and the form stays empty.
        if (NetUtil.isNetworkEnable(mContext)) {
            mRequest.startBaseAllRequest(RequestManage.getTaskDetails(token, this.taskID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    /**
     * The locals shadow the fields of the same name, so only nameEdit and detailsEdit change here;
     * the fields are read again from the inputs on submit.
     */
    private void refreshUI(TaskDetails.Details data) {
        {
            String patientname = data.getPatientname();
            String patientsex = data.getPatientsex();
            String patientage = data.getPatientage();
            String createtime = data.getCreatetime();
            String description = data.getDescription();
            String imagepath = data.getImagepath();
            String patientphone = data.getPatientphone();
            nameEdit.setText(patientname);
            detailsEdit.setText(description);
            String patient_info_str = mContext.getString(R.string.patient_info_str);
            String format = String.format(patient_info_str, patientname, patientsex, patientage, patientphone);
            if (imagepath.startsWith("http")) {
                if (imagepath.contains(",")) {
                    String[] split = imagepath.split(",");
                    for (int i = 0; i < split.length; i++) {
                        ServiceFlow serviceFlow = new ServiceFlow();
                        serviceFlow.setName(split[i]);
                        serviceFlow.setFinish("N");
                        serviceFlow.setId(i + "");
                        if (i == 0) {
                            serviceFlow.setFinish("Y");
                        }
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = split[i];
                        // Appended to whatever is already selected, not replacing it.
                        selImageList.add(imageItem);
                    }
                } else {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    serviceFlow.setName(imagepath);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId("0");
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagepath;
                    selImageList.add(imageItem);
                }
                adapter.setImages(selImageList);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    //要注意刷新数据
    public void refreshAdapter() {
        // Replaces selImageList with a new empty list and a new adapter, so the current selection
        // is dropped from the grid.
        initAdapter();
    }

    /**
     * 上传按钮
     */
    @OnClick(R.id.bottomBtn)
    public void onViewClicked() {
        // All three inputs are required; the checks run before any dialog or upload starts.
        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();
        if (TextUtils.isEmpty(patientname) | TextUtils.isEmpty(consultation_theme) | TextUtils.isEmpty(description)) {
            ToastUtil.showToast("还有内容没填写呢");
        } else {
            imagePaths.clear();
            httpImageList.clear();
            uploadImageList.clear();
            if (selImageList != null && selImageList.size() > 0) {
                // Shown before the work starts and dismissed in the create response or the upload
                // failure callback.
                mDialogFragmentProgresss.show(getFragmentManager(), null);
                for (int i = 0; i < selImageList.size(); i++) {
                    ImageItem imageItem = selImageList.get(i);
                    //先筛选出来哪些是已经有http了，哪些是本地路径
                    if (imageItem.path.startsWith("http")) {
                        httpImageList.add(imageItem);
                    } else {
                        uploadImageList.add(imageItem);
                    }
                }

                if (uploadImageList != null && uploadImageList.size() > 0) {
                    uploadImage();//图片上传
                } else {
                    // No local files: the remote URLs are joined straight away, e.g. two URLs give
                    // "u1,u2".
                    imagepath = "";
                    for (int i = 0; i < httpImageList.size(); i++) {
                        imagepath += httpImageList.get(i).path + ",";
                    }

                    if (imagepath.endsWith(",")) {
                        imagepath = imagepath.substring(0, imagepath.length() - 1);
                    }


                    getData();//去上传数据！
                }
            } else {
                mDialogFragmentProgresss.show(getFragmentManager(), null);
                // With no images, getData runs at once with the current imagepath.
                getData();//去上传数据！
            }

        }
    }

    /**
     * Sends the token and taskNo with the given values; the response decides between opening the
     * invite screen, clearing the login state, or showing the message.
     */
    public void createDoctorInvite(String patientname, String consultation_theme, String description, String imagepath) {

        String token = UserCache.getAppUserToken();
        BaseAllRequest<InviteInfo> mRequest = new BaseAllRequest<InviteInfo>() {
            @Override
            public void onRequest(InviteInfo inviteInfo) {
                LogUtil.d(TAG, "inviteInfo receive:" + inviteInfo.toString());
                try {
                    // Dismissed first so the dialog closes whatever the return code.
                    mDialogFragmentProgresss.dismiss();
                    String returncode = inviteInfo.getReturncode();
                    String msg = inviteInfo.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        // The new consultation id is handed to InviteDoctorActivity with type 5;
                        // this screen stays on the back stack.
                        String id = inviteInfo.getData().getId();
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(mContext, InviteDoctorActivity.class);
                            intent.putExtra("INTENT_TYPE", 5);
                            intent.putExtra("groupConsultationID", id);
                            startActivity(intent);
                        }
                    } else if (returncode.equals("30001")) {

                        //这里修改登录状态
                        if (msg.equals("token失效")) {
                            // Only code "30001" with the message "token失效" clears the token, login
                            // flag, login type and phone; other 30001 messages do nothing and show
                            // no toast.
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
        };

        // Unlike getTaskDetails, this request is sent without a network check.
        mRequest.startBaseAllRequest(RequestManage.creteGroupConsultation(token, taskNo, patientname, consultation_theme,
                description, imagepath));
    }

    private void initWidget() {
    }
}
