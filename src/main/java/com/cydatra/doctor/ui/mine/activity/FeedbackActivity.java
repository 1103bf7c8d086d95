/*
 * Collects a feedback entry and posts it to the server: a category from a radio group, required
 * text of at least 10 characters, an optional phone number and up to three images. Images come
 * back from the ImagePicker grid or preview screens through onActivityResult. There the current
 * selection is split into items whose path starts with "http" and local files. Local files go to
 * uploadOssImage, whose success callback rebuilds uploadImagepaths as a semicolon-joined list.
 * submitFeedBack validates the form and passes whatever uploadImagepaths holds at that moment to
 * saveFeedback. A successful response posts a message to mHand, which closes the screen after a
 * one-second pause.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.mine.MedicalRecordImagePickerAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUploadUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.OnDelayClickListener;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    /**
     * Each of these view fields is filled only after ButterKnife.bind runs in onCreate, and the
     * names must match the ones FeedbackActivity_ViewBinding assigns.
     */
    @BindView(R.id.suggest_rtn)
    RadioButton suggestRtn;
    @BindView(R.id.error_rtn)
    RadioButton errorRtn;
    @BindView(R.id.content_rtn)
    RadioButton contentRtn;
    @BindView(R.id.type_group)
    RadioGroup typeGroup;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.phoneEdit)
    EditTextWithCompound phoneEdit;
    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.feedbackLayout)
    NestedScrollView feedbackLayout;
    private String TAG = FeedbackActivity.class.getSimpleName();
    private MedicalRecordImagePickerAdapter adapter;

    /**
     * Position value the adapter reports for the add tile; onItemClick compares against it to
     * choose between opening the picker and opening the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT2 = 1002;
    public static final int REQUEST_CODE_PREVIEW2 = 1012;

    /**
     * 病历图片路径字符串
     */
    @SuppressWarnings("unused")
    private String bingliimagepaths = "";

    /**
     * 一次次病历可上传最大图片数量
     */
    private int maxImgCount = 3;

    /**
     * The same list instance is handed to the adapter in initAdapter and passed again through
     * setImages after every change, so it is the single source for what the grid shows and for the
     * upload split.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /*需要上传的病历图片*/
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    //已上传保存到服务器的图片（线上图片）
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();

    /**
     * 病历上传图片字符串
     */
    private String uploadImagepaths = "";

    private DialogFragmentProgresss mDialogFragmentProgresss;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * messages are handled on the main thread's looper; saveFeedback sends what == 1 on success.
     */
    private Handler mHand = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 1 closes the screen, after sleeping one second; any other value just
            // falls through to the superclass.
            if (msg.what == 1) {
                try {
                    Thread.sleep(1000);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView and initAdapter, which use mRecyclerView and
        // nextBtn. The progress dialog must exist before any picker result arrives, because
        // onActivityResult shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        initImagePicker();
        initAdapter();

    }


    /**
     * Configures the shared ImagePicker instance. The selection limit set here is only a starting
     * value, because onItemClick resets it to the remaining slots before each pick.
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

    private void initAdapter() {
        selImageList = new ArrayList<>();
        adapter = new MedicalRecordImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new MedicalRecordImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For example, with one image already chosen and maxImgCount 3, the picker is
                // limited to 2 more.
                if (position == IMAGE_ITEM_ADD) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    // Opens the preview with the adapter's current images; deletions there come
                    // back as RESULT_CODE_BACK with REQUEST_CODE_PREVIEW.
                    Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        // Three columns, matching the default limit of three images.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);

        // Clicks on the submit button lead to submitFeedBack, which validates before sending
        // anything.
        nextBtn.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClickListener(View view) {
                submitFeedBack();
            }
        });
    }

    private void initData() {
        setHeadTitle(getString(R.string.feedback));
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns RESULT_CODE_ITEMS from the selection grid; the preview returns
        // RESULT_CODE_BACK. Each branch also checks its own request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Stored in the shared images field rather than a local variable; the cast assumes
                // the extra is an ArrayList of ImageItem.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    //（上传）最终需上传的图片
                    uploadImageList.clear();
                    // Reset before the split, so a failed or pending upload leaves an empty
                    // picture string rather than an older one.
                    uploadImagepaths = "";

                    //（adapter）显示需要的图片
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                    if (selImageList != null && selImageList.size() > 0) {
                        // The dialog is shown before the split; uploadOssImage's callbacks are
                        // what dismiss it.
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);
                            // Items already stored remotely have an "http" path and are kept as
                            // is; every other path is treated as a local file to upload.
                            if (imageItem.path.startsWith("http")) {
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        //开始上传本地选择的需要上传的图片（除了已上传在OSS服务器上的）
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadOssImage();
                        } else {
                            // No local files, so the string is built directly from the remote
                            // items. For example, paths A and B give "A;B;" and then "A;B" once
                            // the trailing separator is cut.
                            uploadImagepaths = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                uploadImagepaths += httpImageList.get(i).path + ";";
                            }
                            if (uploadImagepaths.endsWith(";")) {
                                uploadImagepaths = uploadImagepaths.substring(0, uploadImagepaths.length() - 1);
                            }
                        }
                    }
                }
            }
        }
        //预览删除后返回
        else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview's returned list replaces the whole selection, because deletions
                // there can leave a set that differs from selImageList.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    //在预览界面删除图片后，selImageList里面可能只剩下重新拍照后返回的图片，所以以预览界面需要的图集为准，selImageList和 uploadImageList随着变化
                    selImageList.clear();
                    selImageList.addAll(images);

                    adapter.setImages(selImageList);
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());

                    // The upload list and picture string are rebuilt from scratch for the new
                    // selection, the same way as in the selection branch.
                    uploadImageList.clear();
                    uploadImagepaths = "";
                    adapter.setImages(selImageList);

                    if (selImageList != null && selImageList.size() > 0) {
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);
                            if (imageItem.path.startsWith("http")) {
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        //开始上传本地选择的需要上传的图片（除了已上传在OSS服务器上的）
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadOssImage();
                        } else {
                            uploadImagepaths = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                uploadImagepaths += httpImageList.get(i).path + ";";
                            }
                            if (uploadImagepaths.endsWith(";")) {
                                uploadImagepaths = uploadImagepaths.substring(0, uploadImagepaths.length() - 1);
                            }
                        }
                    }
                }
            }
        }
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    /*提交意见反馈数据*/
    public void saveFeedback(String type, String content, String picture, String phone) {
        // Sends the feedback through RequestManage.saveFeedback with the cached user token; the
        // response is handled in onRequest.
        new BaseAllRequest<BaseBean>() {

            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean receive:" + baseBean.toString());
                // A null returncode or msg would throw here and be caught below, so a malformed
                // response only logs a stack trace.
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("感谢对安诊的支持，我们会尽快处理相关事项");
                        // The success branch is taken only for returncode "10000"; any other code
                        // shows the server's msg and keeps the screen open.
                        mHand.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.startBaseAllRequest(RequestManage.saveFeedback(UserCache.getAppUserToken(), type, content, picture, phone));
    }

    //提交反馈
    public void submitFeedBack() {
        // Gathers the form fields, checks them in order (phone format, empty content, minimum
        // length), and stops at the first failure with a toast.
        String phone = phoneEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Maps the checked radio button to "1", "2" or "3"; if none is checked, type stays the
        // empty string and is still sent.
        String type = "";
        if (typeGroup.getCheckedRadioButtonId() == R.id.suggest_rtn) {
            type = "1";
        } else if (typeGroup.getCheckedRadioButtonId() == R.id.error_rtn) {
            type = "2";
        } else if (typeGroup.getCheckedRadioButtonId() == R.id.content_rtn) {
            type = "3";
        }

        // The phone number is optional and is checked with StringUtil.isPhone only when something
        // was typed.
        if (!TextUtils.isEmpty(phone) && !StringUtil.isPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写内容，在进行提交");
            return;
        }

        // Counts UTF-16 chars, so 9 characters are rejected and 10 pass.
        if (content.length() < 10) {
            ToastUtil.showToast("请填写10个字以上内容");
            return;
        }

        // uploadImagepaths is "" when no images were chosen or no upload callback has filled it
        // yet.
        saveFeedback(type, content, uploadImagepaths, phone);
    }

    /**
     * Holds the most recent list returned by the picker or the preview; it is overwritten on each
     * result.
     */
    ArrayList<ImageItem> images = null;
    ArrayList<ImageItem> images2 = null;

    /**
     * 上传病历图片至oss服务器
     */
    public void uploadOssImage() {
        // Builds a File array parallel to uploadImageList, one entry per local path in the same
        // order, and hands both to OssUploadUtils.
        OssUploadUtils ossUploadUtils = new OssUploadUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(uploadImageList.get(i).path);
        }
        ossUploadUtils.saveFileList(files);
        ossUploadUtils.setOssCallBack(new OssUploadUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> imagePaths) {
                LogUtil.d(TAG, "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());
                LogUtil.d(TAG, "httpImageList.size()===" + httpImageList.size() + "    uploadImageList.size()==" + uploadImageList.size());

                // Rebuilt from scratch, with remote paths first and then the returned ones. For
                // example, remote A plus returned [B, C] gives "A;B;C;" and then "A;B;C".
                uploadImagepaths = "";
                //图片名称
                for (int i = 0; i < httpImageList.size(); i++) {
                    uploadImagepaths += httpImageList.get(i).path + ";";
                }
                for (int i = 0; i < imagePaths.size(); i++) {
                    uploadImagepaths += imagePaths.get(i) + ";";
                    LogUtil.d(TAG, "上传成功==========图片是===" + imagePaths.get(i));
                }

                LogUtil.d(TAG, "uploadImagepaths===" + uploadImagepaths + "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());
                // The progress dialog is dismissed only when the number of returned paths equals
                // the number of files sent. On a short count it stays open.
                if (imagePaths.size() == uploadImageList.size()) {
                    LogUtil.d(TAG, "图片上传成功==========medicalRecordImages===" + uploadImagepaths);
                    mDialogFragmentProgresss.dismiss();
                }
                LogUtil.d(TAG, "图片上传成功传成功==========uploadImagepaths===" + uploadImagepaths);
                // Cuts the single trailing separator the loops always leave when at least one path
                // was added.
                if (uploadImagepaths.endsWith(";")) {
                    uploadImagepaths = uploadImagepaths.substring(0, uploadImagepaths.length() - 1);
                }

            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // clientExcepion may be null when only a service error occurs.
                LogUtil.d(TAG, "clientExcepion==" + clientExcepion + "    serviceException==" + serviceException);
                // The dialog is closed on failure. uploadImagepaths keeps the empty string set in
                // onActivityResult, so a later submit sends no pictures.
                mDialogFragmentProgresss.dismiss();
            }
        });
    }
}
