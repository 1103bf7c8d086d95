/*
 * Lets a doctor write a consultation opinion with up to nine images and submit it for one
 * appointment. onCreate reads the appointment id and hzfinish from the intent and, when the id is
 * present, loads any saved opinion into the text box and the image grid. Each time the picker or
 * preview screen returns, the shown images are split into remote URLs and local files; local files
 * are uploaded, and the resulting URLs are joined with the remote ones into
 * consultationOpinipnImages, a semicolon-separated string. The header's confirm text sends that
 * string with the trimmed text, and after success hzfinish decides whether the screen closes or
 * offers to dissolve the group chat.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.ConsultationOpinionImagePickerAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ConsultationInfo;
import com.cydatra.doctor.model.ConsultationOpinion;
import com.cydatra.doctor.model.ConsultationOpinionDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交会诊意见书页面
 */

public class SubmitConsultationOpinionActivity extends BaseActivity implements ConsultationOpinionImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position value that onItemClick treats as the add-image cell instead of an index into the
     * grid.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the picker and the preview screen; onActivityResult only acts when one of
     * these matches together with the expected result code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private String TAG = SubmitConsultationOpinionActivity.class.getSimpleName();
    @BindView(R.id.contentEdit)
    EditText contentEdit;//意见内容
    @BindView(R.id.confirmBtn)
    Button confirmBtn;//确定按钮
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;//图片列表
    private ConsultationOpinionImagePickerAdapter adapter;
    public List<String> imagePaths = new ArrayList<>();
    private int currentUploadPosition = 0;//当前文件上传索引
    /**
     * uploadImageList and httpImageList are cleared and rebuilt from selImageList on every picker
     * or preview result, so they always describe the latest selection.
     */
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();//需要上传的图片列表
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();//不需要上传的图片列表
    /**
     * Created in initAdapter and handed to the adapter, so the grid and this activity work on the
     * same list object.
     */
    private ArrayList<ImageItem> selImageList;//当前显示的图片列表
    /**
     * Passed both to the picker and to the adapter; onItemClick lowers the picker limit by what is
     * already shown.
     */
    private int maxImgCount = 9;//允许选择图片最大数
    ArrayList<ImageItem> images = null;
    private DialogFragmentProgresss mDialogFragmentProgresss;
    /**
     * Read from the intent; after a successful submit, "1" closes the screen, and any other
     * non-empty value shows the dissolve-chat dialog.
     */
    private String hzfinish = "";//是否完成其他会诊
    List<String> uploadUrlList = new ArrayList<>();
    /**
     * 输入内容
     */
    private String consultionContent = "";
    // 会诊组建预约信息ID
    private String consultationAppointmentID = "";
    /**
     * 会诊意见书图片地址，多张用;隔开
     */
    private String consultationOpinipnImages = "";
    private ArrayList<ImageItem> imageItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_consultation_opinion);
        // ButterKnife.bind must follow setContentView, because it looks the bound views up in the
        // layout just inflated.
        ButterKnife.bind(this);
        mContext = SubmitConsultationOpinionActivity.this;
        //设置头布局
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        getHeadRightTextView().setText(R.string.confirm);
        // Submission is started from the header's right text view; text that is empty after
        // trimming is refused with a toast and nothing is sent.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consultionContent = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(consultionContent)) {
                    ToastUtil.showToast("还没填写内容呢");
                } else {
                    submitConsultationOpinion();
                }
            }
        });
        // Order matters: initView creates the progress dialog and layout manager before anything
        // can show them, and initAdapter creates selImageList, which every later image handler
        // uses.
        initView();
        initData();
        initImagePicker();
        initWidget();
        initAdapter();
    }

    /**
     * Configures the process-wide ImagePicker singleton, so these settings hold for any screen
     * that uses it afterwards; onItemClick later overwrites the select limit.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initView() {

        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // The image grid has three columns.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
    }

    private void initAdapter() {
        selImageList = new ArrayList<>();
        // The adapter receives selImageList itself, so later setImages calls pass back the same
        // list to refresh the grid.
        adapter = new ConsultationOpinionImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        setHeadTitle("会诊意见书");
        setHeadleftBackgraud(R.drawable.icon_returned);
        consultationAppointmentID = getIntent().getStringExtra("consultationAppointmentID");
        hzfinish = getIntent().getStringExtra("hzfinish");
        consultationAppointmentID = getIntent().getStringExtra("consultationAppointmentID");
        // 获取会诊意见书
        if (!TextUtils.isEmpty(consultationAppointmentID)) {
            getConsultationOpinion(consultationAppointmentID);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The picker may only return the remaining slots: with 3 images shown the limit becomes 9
        // - 3 = 6.
        if (position == IMAGE_ITEM_ADD) {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The preview screen gets the adapter's full list and returns the edited list under
            // "extra_image_items", which the 1005 branch of onActivityResult handles.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the returned items are appended to what is already shown, so 2 shown plus
        // 3 picked gives 5.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtil.d(TAG, "添加图片返回 images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                if (images != null) {
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    // Both lists and the joined string are reset before the rebuild below, so
                    // earlier results are not counted twice.
                    uploadImageList.clear();
                    httpImageList.clear();
                    consultationOpinipnImages="";
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                    if (selImageList != null && selImageList.size() > 0) {
                        // The progress dialog stays up until an upload succeeds or fails; in this branch
                        // nothing dismisses it when there are only http images.
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int j = 0; j < selImageList.size(); j++) {
                            ImageItem imageItem = selImageList.get(j);
                            // Paths starting with "http" are already remote, such as those loaded
                            // by refreshUI, and are kept as they are; every other path is a local
                            // file to upload. Local images picked earlier in this session keep
                            // their local paths, so each result uploads every local image again,
                            // not only the new ones.
                            if (imageItem.path.startsWith("http")) {
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);// 本地图片
                            }
                        }
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            // The joined string is built later, in the upload callback, not here.
                            uploadImage1();
                        } else {
                            // Remote-only case: URLs a and b become "a;b;", and the trailing
                            // separator is then cut to give "a;b".
                            consultationOpinipnImages="";
                            for (int j = 0; j < httpImageList.size(); j++) {
                                consultationOpinipnImages += httpImageList.get(j).path + ";";
                            }
                            if (consultationOpinipnImages.endsWith(";")){
                                consultationOpinipnImages = consultationOpinipnImages.substring(0, consultationOpinipnImages.length() - 1);
                            }
                        }
                    }
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                LogUtil.d(TAG, "预览图片返回 images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    uploadImageList.clear();
                    httpImageList.clear();
                    consultationOpinipnImages="";
                    adapter.setImages(selImageList);

                    if (selImageList != null && selImageList.size() > 0) {
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int j = 0; j < selImageList.size(); j++) {
                            ImageItem imageItem = selImageList.get(j);
                            LogUtil.d(TAG, "imageItem==" + imageItem.toString());
                            if (imageItem.path.startsWith("http")) {
                                if (!httpImageList.contains(imageItem.path)) {
                                    httpImageList.add(imageItem);
                                }

                            } else {
                                uploadImageList.add(imageItem);// 本地图片
                            }
                        }
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadImage1();
                        } else {
                            consultationOpinipnImages="";
                            for (int j = 0; j < httpImageList.size(); j++) {
                                consultationOpinipnImages += httpImageList.get(j).path + ";";
                            }
                            if (consultationOpinipnImages.endsWith(";")){
                                consultationOpinipnImages = consultationOpinipnImages.substring(0, consultationOpinipnImages.length() - 1);
                            }
                            // No upload runs in this case, so the progress dialog is closed here.
                            mDialogFragmentProgresss.dismiss();
                        }
                    } else {
                        // Every image was deleted in the preview, so the submit will send an empty
                        // image string.
                        consultationOpinipnImages = "";
                    }
                }
            }
        }
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    /**
     * 上传文件
     */
    public void uploadImage1() {
        // Builds a File for each local path in the same order as uploadImageList and hands both to
        // OssUtils, which reports the uploaded URLs through the callback.
        OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int i = 0; i < files.length; i++) {
            File file = new File(uploadImageList.get(i).path);
            files[i] = file;
        }
        ossUtils.saveFileList(files);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> pathUrlList) {
                LogUtil.d(TAG, "imagePaths.size()===" + pathUrlList.size() + "    selImageList.size()==" + selImageList.size());
                LogUtil.d(TAG, "httpImageList.size()===" + httpImageList.size() + "    uploadImageList.size()==" + uploadImageList.size());
                consultationOpinipnImages = "";
                for (int j = 0; j < httpImageList.size(); j++) {
                    consultationOpinipnImages += httpImageList.get(j).path + ";";
                }
                for (int j = 0; j < pathUrlList.size(); j++) {
                    consultationOpinipnImages += pathUrlList.get(j) + ";";
                    LogUtil.d(TAG, "上传成功==========图片是===" + pathUrlList.get(j));
                }
                LogUtil.d(TAG, "consultationOpinipnImages===" + consultationOpinipnImages + "imagePaths.size()===" + pathUrlList.size() + "    selImageList.size()==" + selImageList.size());
                // The progress dialog closes only when the number of returned URLs equals the
                // number of local files queued; with 3 queued and 2 returned it stays up.
                if (pathUrlList.size() == uploadImageList.size()) {
                    LogUtil.d(TAG, "药物图片上传成功==========consultationOpinipnImages===" + consultationOpinipnImages);
                    mDialogFragmentProgresss.dismiss();
                }
                LogUtil.d(TAG, "上药物图片上传成功传成功==========consultationOpinipnImages===" + consultationOpinipnImages);
                // Cuts the trailing ";" left by the loops above.
                if (consultationOpinipnImages.endsWith(";")) {
                    consultationOpinipnImages = consultationOpinipnImages.substring(0, consultationOpinipnImages.length() - 1);
                }
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and duration statistics; onPageStart and onResume here are paired with
        // onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());// onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * The dialog cannot be cancelled by tapping outside: "不解散" closes the screen and leaves the
     * chat, while "解散" calls submitFinishConsultation, which closes the screen only if that
     * request succeeds.
     */
    public void showCancleDialog() {
        new SweetAlertDialog(mContext, 0).setTitleText("已提交意见书，是否解散群聊？")
                .setContentText("").setCancelText("不解散").setConfirmText("解散").setCancleAble(false).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                submitFinishConsultation();
            }
        }).show();
    }


    /**
     * 提交会诊意见书
     */
    public void submitConsultationOpinion() {
        // Sends the token, appointment id, trimmed text and whatever consultationOpinipnImages
        // holds when the button is tapped; if an upload is still running, the string as it stands
        // at that moment is sent.
        BaseAllRequest<ConsultationInfo> submitConsultationOpinionRequest = new BaseAllRequest<ConsultationInfo>() {
            // 提交会诊意见结果
            @Override
            public void onRequest(ConsultationInfo consultationInfo) {
                LogUtil.d(TAG, "consultationInfo.toString()==" + consultationInfo.toString());
                try {
                    String returncode = consultationInfo.getReturncode();
                    String msg = consultationInfo.getMsg();
                    // The progress dialog is dismissed whatever return code comes back; any
                    // exception in this handler, such as a null return code, is caught and only
                    // printed.
                    mDialogFragmentProgresss.dismiss();
                    // "10000" is handled as success.
                    if (returncode.equals("10000")) {
                        consultationInfo.getData().getId();
                        //修改成功
                        if (!TextUtils.isEmpty(hzfinish)) {
                            if (hzfinish.equals("1")) {
                                finish();
                            } else {
                                showCancleDialog();
                            }
                        }

                    } else if (returncode.equals("30001")) {
                        //token过期或 被踢
                        if (msg.equals("token失效")) {//token过期
                            // 重新登录
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                    } else {
                        List<String> li = new ArrayList<String>();
                        li.add("1");
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String userAuthToken =  UserCache.getAppUserToken();
        String content = consultionContent;
        String images = consultationOpinipnImages;
        String id = consultationAppointmentID;

        submitConsultationOpinionRequest.startBaseAllRequest(RequestManage.submitConsultationResult(userAuthToken, id, content, images));
    }

    /**
     * 解散群聊
     */
    public void submitFinishConsultation() {
        // Asks the server to end the consultation chat for this appointment and closes the screen
        // only when "10000" comes back.
        BaseAllRequest<ConsultationInfo> submitFinishConsultationRequest = new BaseAllRequest<ConsultationInfo>() {
            // 解散群聊
            @Override
            public void onRequest(ConsultationInfo consultationInfo) {
                LogUtil.d(TAG, "consultationInfo.toString()==" + consultationInfo.toString());
                try {
                    String returncode = consultationInfo.getReturncode();
                    String msg = consultationInfo.getMsg();
                    mDialogFragmentProgresss.dismiss();
                    if (returncode.equals("10000")) {
                        consultationInfo.getData().getId();
                        //修改成功
                        finish();
                    } else if (returncode.equals("30001")) {
                        //token过期或 被踢
                        if (msg.equals("token失效")) {//token过期
                            // 重新登录
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                    } else {
                        List<String> li = new ArrayList<String>();
                        li.add("1");
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String userAuthToken =  UserCache.getAppUserToken();
        String id = consultationAppointmentID;

        submitFinishConsultationRequest.startBaseAllRequest(RequestManage.finishHuizhen(userAuthToken, id));
    }


    /**
     * 请求会诊意见书
     */
    public void getConsultationOpinion(String consultationId) {
        // The request below uses the field consultationAppointmentID; initData passes that same
        // field in as consultationId, so both hold the same value.
        String token =  UserCache.getAppUserToken();

        BaseAllRequest<ConsultationOpinion> getConsultationOpinionRequest = new BaseAllRequest<ConsultationOpinion>() {
            @Override
            public void onRequest(ConsultationOpinion consultationOpinion) {
                LogUtil.d(TAG, "consultationOpinion.toString()==" + consultationOpinion.toString());
                try {
                    String returncode = consultationOpinion.getReturncode();
                    String msg = consultationOpinion.getMsg();

                    if (returncode.equals("10000")) {
                        ConsultationOpinionDetails data = consultationOpinion.getData();
                        refreshUI(data);

                    } else if (returncode.equals("30001")) {
                        //token过期或 被踢
                        if (msg.equals("token失效")) {//token过期
                            // 重新登录
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");

                        }
                    } else {
                        List<String> li = new ArrayList<String>();
                        li.add("1");
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // 联网状况
        if (NetUtil.isNetworkEnable(mContext)) {
            getConsultationOpinionRequest.startBaseAllRequest(RequestManage.getConsultationOpinion(token, consultationAppointmentID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    /**
     * 刷新UI
     *
     * @param consultationOpinion
     */
    private void refreshUI(ConsultationOpinionDetails consultationOpinion) {

        String diagnose = consultationOpinion.getDiagnose();
        if (!TextUtils.isEmpty(diagnose)) {

            contentEdit.setText(diagnose);
        }
        String diagnoseimages = consultationOpinion.getDiagnoseimages();
        consultationOpinipnImages = diagnoseimages;//编辑时保留已保存的图片
        selImageList.clear();
        // A comma takes priority as the separator: "a,b;c" gives "a" and "b;c", while "a;b" gives
        // two items. String.split drops trailing empty parts, so "a;b;" also gives two items, and
        // a string with neither separator becomes one item.
        if (!TextUtils.isEmpty(diagnoseimages)) {
            if (diagnoseimages.contains(",") | diagnoseimages.contains(";")) {
                if (diagnoseimages.contains(",")) {
                    String imagePaths[] = diagnoseimages.split(",");
                    for (int i = 0; i < imagePaths.length; i++) {
                        ImageItem tempImageItem = new ImageItem();
                        tempImageItem.path = imagePaths[i];
                        selImageList.add(tempImageItem);
                    }
                } else if (diagnoseimages.contains(";")) {
                    String imagePaths[] = diagnoseimages.split(";");
                    for (int i = 0; i < imagePaths.length; i++) {
                        ImageItem tempImageItem = new ImageItem();
                        tempImageItem.path = imagePaths[i];
                        selImageList.add(tempImageItem);
                    }
                }
            } else {
                ImageItem tempImageItem = new ImageItem();
                tempImageItem.path = diagnoseimages;
                selImageList.add(tempImageItem);
            }

            adapter.setImages(selImageList);

        } else {
            List<String> li = new ArrayList<String>();
            li.add("1");
        }

    }
    private void initWidget() {

    }

    /**
     * The generated binding routes debounced clicks on confirmBtn to this method.
     */
    @OnClick(R.id.confirmBtn)
    public void onViewClicked() {
    }

    public void saveFileList(File[] fileLists) {
    }
}
