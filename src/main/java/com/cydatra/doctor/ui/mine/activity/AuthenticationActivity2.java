/*
 * Second step of a three-step doctor certification flow. The user picks a qualification
 * certificate image (imageview), a work badge image (imageview2) and optionally a face photo
 * (imageview3) through the shared ImagePicker singleton, and onActivityResult stores each picked
 * file path in imagepath1..3. Tapping the header's right text starts checkUpload, which uploads
 * the certificate and then the badge through OssUtils, each success callback storing the returned
 * string and calling checkUpload again until both are set. It then forwards them, with the extras
 * read in initData, to AuthenticationActivity3. Picking a face photo encodes it in getImageData
 * and sends a "reg" FaceRequest whose reply, handled in mRequestListener, can open
 * FaceVideoActivity2, whose result sets isverify.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.FaceRequest;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity2 extends BaseActivity {
    /**
     * The three select/preview pairs tell onActivityResult which of the three image slots a picker
     * or preview result belongs to, so they must stay distinct from each other and from 10086, the
     * code used for FaceVideoActivity2.
     */
    public static final int REQUEST_CODE_SELECT = 100;      //选择照片requestcode
    public static final int REQUEST_CODE_PREVIEW = 101;     //预览照片requestcode
    public static final int REQUEST_CODE_SELECT2 = 1000;      //选择照片requestcode
    public static final int REQUEST_CODE_PREVIEW2 = 1001;     //预览照片requestcode
    public static final int REQUEST_CODE_SELECT3 = 10000;      //选择照片requestcode
    public static final int REQUEST_CODE_PREVIEW3 = 10001;     //预览照片requestcode
    @BindView(R.id.imageview)
    SimpleDraweeView imageview;
    @BindView(R.id.imageview2)
    SimpleDraweeView imageview2;
    @BindView(R.id.imageview3)
    SimpleDraweeView imageview3;
    @BindView(R.id.skipTv)
    TextView skipTv;
    @BindView(R.id.order_step)
    StepsViewHorizontal2 orderStep;
    @BindView(R.id.face_text)
    TextView faceText;
    private ArrayList<ImageItem> imageItems;
    /**
     * Per-slot selections handed to the preview screen; each list's size is subtracted from
     * maxImgCount before picking, and the list is cleared together with its path when preview
     * returns an empty list.
     */
    private ArrayList<ImageItem> selImageList;
    private ArrayList<ImageItem> selImageList2;
    private ArrayList<ImageItem> selImageList3;
    private String TAG = AuthenticationActivity2.class.getSimpleName();
    private String[] physicalExaminationArray = {""};
    public List<String> imagePaths = new ArrayList<>();
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * One image per slot: used as the picker limit in initImagePicker and, minus the slot's list
     * size, before each pick.
     */
    private int maxImgCount = 1;
    private String authToken = "";
    private String consultionContent = "";
    private String imagepaths = "";
    /**
     * Local file paths of the picked images; an empty string means the slot has no image, which is
     * the test the click handlers and checkUpload rely on.
     */
    private String imagepath1 = "";
    private String imagepath2 = "";
    private String imagepath3 = "";
    private String dsex = "";
    private String demail = "";
    private String dname = "";
    private String hid = "";
    private String did = "";
    private String pid = "";
    /**
     * Strings returned by the upload callback for each image; empty until that upload succeeds and
     * reset when the image is removed in preview, which forces a new upload. veriface is only
     * assigned in uploadImage(boolean).
     */
    private String certification = "";
    private String wordcard = "";
    private String veriface = "";
    private String signature = "";
    private FaceRequest mFaceRequest;// 人脸识别对象
    private DialogFragmentProgresss mDialogFragmentProgresss;
    /**
     * Downsampled face bitmap and its JPEG bytes from getImageData; faceRegister and faceVerify
     * refuse to send while mImageData is null.
     */
    private Bitmap mImage = null;
    private byte[] mImageData = null;
    private String mAuthid = null;// Authid为用户id，用于唯一标识用户
    private ProgressDialog mProDialog;
    private boolean isSkip = true;
    /**
     * Holds the "isverify" extra returned by FaceVideoActivity2; stays "0" until that screen
     * returns RESULT_OK with data.
     */
    private String isverify = "0";

    /**
     * 上个页面传下来的参数
     */
    private String departmentname = "";
    private String hospitalname = "";
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication2);
        //初始化SpeechApp
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        ButterKnife.bind(this);
        AppContext.getInstance().pushActivity(this);
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");

        mProDialog = new ProgressDialog(this);
        mProDialog.setCancelable(true);
        mProDialog.setTitle("请稍后");

        // Because the dialog is cancelable, backing out of it also cancels the face request that
        // is in flight.
        mProDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (null != mFaceRequest) {
                    mFaceRequest.cancel();
                }

            }
        });

        mFaceRequest = new FaceRequest(this);

        mContext = this;
        this.setHeadVisibility(View.VISIBLE);
        this.setHeadRightVisibility(View.VISIBLE);
        this.setRightTitle("下一步");
        initView();
        initData();
        // Read after initData; faceRegister and faceVerify reject an empty value.
        mAuthid = UserCache.getAppPhoneNumber();

        // Created before any picker result can arrive, since results only come back after the user
        // taps a slot.
        selImageList = new ArrayList<>();
        selImageList2 = new ArrayList<>();
        selImageList3 = new ArrayList<>();

        // ImagePicker is a process-wide singleton, so its settings are applied again each time
        // this screen is created.
        initImagePicker();
    }

    private void initView() {
        // The three labels name the flow's steps; this screen uploads the qualification images and
        // is the second of them.
        orderStep.setProgress(2, 3, null, new String[]{"基本信息", "资质认证", "笔迹认证"});
    }

    private void initData() {
        Intent lastIntent = getIntent();
        // getStringExtra gives null for any key the previous screen did not send, and those values
        // are forwarded unchanged to the next screen.
        authToken = lastIntent.getStringExtra("authToken");
        hid = lastIntent.getStringExtra("hid");
        did = lastIntent.getStringExtra("did");
        pid = lastIntent.getStringExtra("pid");
        dname = lastIntent.getStringExtra("dname");
        dsex = lastIntent.getStringExtra("dsex");
        demail = lastIntent.getStringExtra("demail");
        departmentname = lastIntent.getStringExtra("departmentname");
        hospitalname = lastIntent.getStringExtra("hospitalname");

        this.setHeadTitle(getString(R.string.authentication));
        this.setHeadleftBackgraud(R.drawable.icon_returned);
        // The "下一步" header button requires both certificate and badge paths; it shows the progress
        // dialog before checkUpload, which dismisses it when it navigates or when an upload fails.
        this.getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imagepath1) | TextUtils.isEmpty(imagepath2)) {
                    ToastUtil.showToast("请先上传工作牌或者资格证");
                } else {
                    mDialogFragmentProgresss.show(getFragmentManager(), null);
                    checkUpload();
                }
            }
        });

    }

    /**
     * Re-entrant step: each call does one thing, forwarding when both upload results exist,
     * warning about a missing path, or starting a single upload whose success calls back here.
     * Example with both paths picked and nothing uploaded: call 1 uploads imagepath1, success sets
     * certification; call 2 uploads imagepath2, success sets wordcard; call 3 opens
     * AuthenticationActivity3. That makes three calls for two images.
     */
    public void checkUpload() {
        if (!TextUtils.isEmpty(certification) && !TextUtils.isEmpty(wordcard)) {
            mDialogFragmentProgresss.dismiss();
            Intent intent = new Intent(mContext, AuthenticationActivity3.class);
            // With SINGLE_TOP, an AuthenticationActivity3 already at the top of the task is reused
            // instead of being stacked a second time.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("dname", dname);
            intent.putExtra("dsex", dsex);
            intent.putExtra("demail", demail);
            intent.putExtra("tid", hid);
            intent.putExtra("did", did);
            intent.putExtra("pid", pid);
            intent.putExtra("certification", certification);
            intent.putExtra("wordcard", wordcard);
            // veriface is still empty on this path, since only uploadImage(boolean) assigns it.
            intent.putExtra("veriface", veriface);
            intent.putExtra("authToken", authToken);
            intent.putExtra("hospitalname", hospitalname);
            intent.putExtra("departmentname", departmentname);
            startActivity(intent);
            LogUtil.d(TAG, "startActivity==certification=" + certification + "wordcard==" + wordcard);
        } else {
            // The badge is checked first, so when both paths are missing only the badge message
            // appears.
            if (TextUtils.isEmpty(imagepath2)) {
                ToastUtil.showToast("请上传工作牌图片");
            } else if (TextUtils.isEmpty(imagepath1)) {
                ToastUtil.showToast("请上传医师资格证图片");
            } else {
                // 逐张上传，每张上传成功后回到这里继续检查
                if (TextUtils.isEmpty(certification)) {
                    if (!TextUtils.isEmpty(imagepath1)) {
                        uploadImage(1, imagepath1);
                    }
                } else if (TextUtils.isEmpty(wordcard)) {
                    if (!TextUtils.isEmpty(imagepath2)) {
                        uploadImage(2, imagepath2);
                    }
                }
            }
        }

    }

    /**
     * Wraps one path into a one-item list and a one-item File array for OssUtils. The parameter
     * named imagepath1 shadows the field, so for type 2 it holds imagepath2. Type 1 stores the
     * result in certification and type 2 in wordcard; any other type stores nothing but still
     * calls checkUpload.
     */
    private void uploadImage(final int type, String imagepath1) {
        ArrayList<ImageItem> uploadImageList1 = new ArrayList<>();
        ImageItem i1 = new ImageItem();
        i1.path = imagepath1;
        uploadImageList1.add(i1);

        OssUtils ossUtils = new OssUtils(mContext, uploadImageList1);
        ossUtils.setAuthToken(authToken);
        File[] file1 = new File[uploadImageList1.size()];
        file1[0] = new File(imagepath1);
        ossUtils.saveFileList(file1);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> strings) {
                if (type == 1) {
                    // A single file was sent, so the single returned string is at index 0.
                    certification = strings.get(0);
                } else if (type == 2) {
                    wordcard = strings.get(0);
                }
                // Continues the chain: the next checkUpload either uploads the other image or
                // navigates.
                checkUpload();
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                // A failure stops the chain, but a result already stored for the other image is
                // kept, so the next tap uploads only what is still missing.
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("上传失败,请重试");
            }
        });
    }

    /**
     * All-at-once variant: sends the certificate and badge, plus the face image when the parameter
     * isSkip is false (it shadows the field). It maps results by index and opens
     * AuthenticationActivity3 without SINGLE_TOP and without the hospital and department names.
     */
    public void uploadImage(boolean isSkip) {
        if (!TextUtils.isEmpty(imagepath1) && !TextUtils.isEmpty(imagepath2)) {
            ArrayList<ImageItem> uploadImageList = new ArrayList<>();
            ImageItem i1 = new ImageItem();
            i1.path = imagepath1;
            File file1 = new File(imagepath1);
            uploadImageList.add(i1);
            ImageItem i2 = new ImageItem();
            i2.path = imagepath2;
            File file2 = new File(imagepath2);
            uploadImageList.add(i2);
            if (!isSkip) {
                ImageItem i3 = new ImageItem();
                i3.path = imagepath3;
                uploadImageList.add(i3);
            }
            OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
            // The array is sized from the list, so index 2 exists only when the face image was
            // added above.
            File[] file = new File[uploadImageList.size()];
            file[0] = file1;
            file[1] = file2;
            if (!isSkip) {
                File file3 = new File(imagepath3);
                file[2] = file3;
            }
            ossUtils.saveFileList(file);
            ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
                @Override
                public void onSuccess(List<String> strings) {
                    // Example: with three strings, index 0 goes to certification, 1 to wordcard
                    // and 2 to veriface; with two strings, veriface keeps whatever it held before.
                    for (int i = 0; i < strings.size(); i++) {
                        LogUtil.d(TAG, "上传成功==========图片是===" + strings.get(i));
                        if (i == 0) {
                            certification = strings.get(0);
                        } else if (i == 1) {
                            wordcard = strings.get(1);
                        } else if (i == 2) {
                            veriface = strings.get(2);
                        }
                    }
                    mDialogFragmentProgresss.dismiss();
                    Intent intent2 = new Intent(mContext, AuthenticationActivity3.class);
                    intent2.putExtra("dname", dname);
                    intent2.putExtra("dsex", dsex);
                    intent2.putExtra("demail", demail);
                    intent2.putExtra("tid", hid);
                    intent2.putExtra("did", did);
                    intent2.putExtra("pid", pid);
                    intent2.putExtra("certification", certification);
                    intent2.putExtra("wordcard", wordcard);
                    intent2.putExtra("veriface", veriface);
                    intent2.putExtra("authToken", authToken);
                    startActivity(intent2);
                }

                @Override
                public void onFailure(ClientException clientException, ServiceException serviceException) {

                }
            });

        } else {
            ToastUtil.showToast("请上传图片");
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // A select limit of 1 (maxImgCount) keeps the picker in single-select mode, which cropping
        // needs; the 800×800 crop frame is saved as a 1000×1000 file.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @OnClick({R.id.imageview, R.id.imageview2, R.id.skipTv, R.id.imageview3, R.id.face_text})
    public void onViewClicked(View view) {
        // Only the three image slots start work; skipTv just sets the isSkip field, and face_text
        // does nothing.
        switch (view.getId()) {
            case R.id.imageview:
                addimageView1();
                break;
            case R.id.imageview2:
                addimageView2();
                break;
            case R.id.imageview3:
                addimageView3();
                break;
            case R.id.skipTv:
                isSkip = true;
                break;
            case R.id.face_text:
                break;
        }
    }

    /**
     * A slot that already has an image opens the preview/delete screen on its list at position 0;
     * an empty slot opens the picker with limit maxImgCount minus the list size (1 − 0 = 1). The
     * limit is set on the singleton before each launch so that a value left by another slot does
     * not carry over.
     */
    public void addimageView1() {
        if (!TextUtils.isEmpty(imagepath1)) {
            Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
            intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
            intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent1.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
        } else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Same preview-or-pick logic for the badge slot, with its own list and request codes.
     */
    public void addimageView2() {
        if (!TextUtils.isEmpty(imagepath2)) {
            Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
            intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList2);
            intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent1.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent1, REQUEST_CODE_PREVIEW2);
        } else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList2.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT2);
        }
    }


    /**
     * Once face registration has succeeded (isRegister), tapping the face slot skips picking and
     * goes straight to FaceVideoActivity2; otherwise it follows the same preview-or-pick pattern
     * as the other slots.
     */
    public void addimageView3() {
        if (isRegister) {
            Intent intent = new Intent(mContext, FaceVideoActivity2.class);//刷脸业务
            startActivityForResult(intent, 10086);
        } else {
            if (!TextUtils.isEmpty(imagepath3)) {
                Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
                intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList3);
                intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                intent1.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent1, REQUEST_CODE_PREVIEW3);
            } else {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList3.size());
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT3);
            }
        }
    }

    ArrayList<ImageItem> images = null;
    ArrayList<ImageItem> images2 = null;
    ArrayList<ImageItem> images3 = null;
    /**
     * Set true by a successful "reg" reply or by the already-registered error in onCompleted, and
     * false by a "reg" reply whose rst is not "success"; a non-zero ret leaves it unchanged.
     */
    private boolean isRegister = false;

    /**
     * The face-video check runs on its own; image results are then dispatched by resultCode first
     * (picker items fill a slot, preview back updates or clears one) and by requestCode second to
     * pick the slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10086 && resultCode == RESULT_OK && data != null) {
            // Overwritten with the extra, which becomes null if FaceVideoActivity2 did not put
            // one.
            isverify = data.getStringExtra("isverify");
            LogUtil.d(TAG, "isVerify----------------=" + isverify);

        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    // Only the first item is used, matching the select limit of 1.
                    imagepath1 = images.get(0).path;
                    imageview.setImageURI(Uri.parse("file://") + imagepath1);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images2 != null) {
                    selImageList2.addAll(images2);
                    imagepath2 = images2.get(0).path;
                    imageview2.setImageURI(Uri.parse("file://") + imagepath2);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT3) {
                images3 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images3 != null) {
                    selImageList3.addAll(images3);
                    imagepath3 = images3.get(0).path;
                    imageview3.setImageURI(Uri.parse("file://") + imagepath3);
                    // Picking a face photo immediately encodes it and starts registration. If
                    // decoding fails, getImageData returns before touching mImageData, so
                    // faceRegister uses whatever bytes it held before, or shows its no-image tip
                    // when there were none.
                    getImageData(imagepath3);
                    faceRegister();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK=====================");
            // A non-empty list back from preview means the image was kept and the list is
            // refreshed; an empty list means it was deleted. In that case the path and the upload
            // result are cleared, so checkUpload demands a new pick and upload, and the view goes
            // back to the placeholder resource.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null && images.size() > 0) {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                    selImageList.clear();
                    selImageList.addAll(images);
                } else {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data===== null =======");
                    imagepath1 = "";
                    certification = "";
                    selImageList.clear();
                    imageview.setImageURI(Uri.parse("res://com.cydatra.doctor/2131230926"));
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW2) {
                LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images2 != null && images2.size() > 0) {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                    selImageList2.clear();
                    selImageList2.addAll(images2);
                } else {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data===== null =======");
                    imagepath2 = "";
                    wordcard = "";
                    selImageList2.clear();
                    imageview2.setImageURI(Uri.parse("res://com.cydatra.doctor/2131230926"));
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW3) {
                LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                images3 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images3 != null && images3.size() > 0) {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                    selImageList3.clear();
                    selImageList3.addAll(images3);
                } else {
                    LogUtil.d(TAG, "resultCode == ImagePicker.RESULT_CODE_BACK==============data===== null =======");
                    // Clearing the face slot leaves mImageData and isRegister as they were.
                    imagepath3 = "";
                    selImageList3.clear();
                    imageview3.setImageURI(Uri.parse("res://com.cydatra.doctor/2131230926"));
                }
            }
        }
    }

    /**
     * 注册
     *
     * @param object
     * @throws JSONException
     */
    private void register(JSONObject object) throws JSONException {
        // A non-zero ret is reported as failure; only an rst of "success" marks registration and
        // opens the face video screen with request code 10086.
        if (object.getInt("ret") != 0) {
            showTip("注册失败");
            return;
        }
        if ("success".equals(object.get("rst"))) {
            showTip("注册成功");
            isRegister = true;
            Intent intent = new Intent(mContext, FaceVideoActivity2.class);//刷脸业务
            startActivityForResult(intent, 10086);
        } else {
            showTip("注册失败");
            isRegister = false;
        }
    }

    /**
     * 验证
     *
     * @param object
     * @throws JSONException
     */
    private void verify(JSONObject object) throws JSONException {
        // Only shows a tip: failure when ret is non-zero or rst is not "success"; otherwise the
        // "verf" flag chooses between passed and not passed. No fields change.
        if (object.getInt("ret") != 0) {
            showTip("验证失败");
            return;
        }
        if ("success".equals(object.get("rst"))) {
            // 验证通过
            if (object.getBoolean("verf")) {
                showTip("通过验证，欢迎回来！");
            } else {
                showTip("验证不通过");
            }
        } else {
            showTip("验证失败");
        }
    }

    /**
     * 人脸识别回调。
     */
    private RequestListener mRequestListener = new RequestListener() {

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        // Dismisses the progress dialog, decodes the reply as UTF-8 JSON and routes by its "sst"
        // field: "reg" goes to register and "verify" to verify, while "detect" and "align" replies
        // are ignored. A reply that is not valid JSON, or that lacks the fields register and
        // verify read, is dropped without a tip.
        @Override
        public void onBufferReceived(byte[] buffer) {
            if (null != mProDialog) {
                mProDialog.dismiss();
            }
            try {
                String result = new String(buffer, "utf-8");
                LogUtil.d("FaceDemo", result);

                JSONObject object = new JSONObject(result);
                String sst = object.optString("sst");
                if ("reg".equals(sst)) {
                    register(object);
                } else if ("verify".equals(sst)) {
                    verify(object);
                } else if ("detect".equals(sst)) {
                } else if ("align".equals(sst)) {
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            }
        }

        @Override
        public void onCompleted(SpeechError error) {
            // The dialog is dismissed here as well, so it closes whether the request ends with a
            // reply or with an error.
            if (null != mProDialog) {
                mProDialog.dismiss();
            }
            if (null != error) {
                // 10121：已注册过人脸信息，直接进入刷脸业务
                if (error.getErrorCode() == 10121) {
                    isRegister = true;
                    Intent intent = new Intent(mContext, FaceVideoActivity2.class);//刷脸业务
                    startActivityForResult(intent, 10086);
                } else {
                    // Any other error is shown using the SDK's plain description text.
                    showTip(error.getPlainDescription(true));
                }
            }
        }
    };

    private void showTip(final String str) {
        ToastUtil.showToast(str);
    }

    /**
     * 注册
     */
    public void faceRegister() {
        // Needs a non-empty mAuthid and bytes from getImageData. It sets auth_id and sst "reg" on
        // the shared mFaceRequest before sending, and the reply arrives in mRequestListener.
        if (TextUtils.isEmpty(mAuthid)) {
            showTip("authid不能为空");
            return;
        }
        if (null != mImageData) {
            //设置当前操作类型为注册
            mProDialog.setMessage("注册中...");
            mProDialog.show();
            mFaceRequest.setParameter("auth_id", mAuthid);
            mFaceRequest.setParameter("sst", "reg");
            mFaceRequest.sendRequest(mImageData, mRequestListener);
        } else {
            showTip("请选择图片后再注册");
        }
    }

    /**
     * 验证
     */
    public void faceVerify() {
        // Same preconditions and listener as faceRegister, but sends with sst "verify", so the
        // reply is routed to verify.
        if (TextUtils.isEmpty(mAuthid)) {
            showTip("authid不能为空");
            return;
        }
        if (null != mImageData) {
            //设置当前操作类型为验证
            mProDialog.setMessage("验证中...");
            mProDialog.show();
            mFaceRequest.setParameter("auth_id", mAuthid);
            mFaceRequest.setParameter("sst", "verify");
            mFaceRequest.sendRequest(mImageData, mRequestListener);
        } else {
            showTip("请选择图片后再验证");
        }
    }

    /**
     * 获取图片字节数组数据
     */
    public void getImageData(String storePath) {
        // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, then
        // inSampleSize is chosen so both sides come to about 1024 px or less. Example: 4000×3000
        // gives max(3.91, 2.93), ceil 4, which decodes to 1000×750. 800×600 gives ceil(0.78) = 1,
        // so the image is decoded at full size. The decoder rounds inSampleSize down to a power of
        // two, so 3000×2000 (value 3) is decoded at 1500×1000.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        mImage = BitmapFactory.decodeFile(storePath, opts);
        opts.inSampleSize = Math.max(1, (int) Math.ceil(
                Math.max((double) opts.outWidth / 1024f, (double) opts.outHeight / 1024f)));
        opts.inJustDecodeBounds = false;
        mImage = BitmapFactory.decodeFile(storePath, opts);

        if (null == mImage) {
            showTip("图片信息无法正常获取！");
            return;
        }

        // 将bitmap数据转化为字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the byte array sent with the face request compact.
        mImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        mImageData = baos.toByteArray();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause form a pair keyed by the class's simple name, so
        // the analytics time on this screen covers only the period it is in the foreground.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

}
