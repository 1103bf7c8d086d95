/*
 * Lets a signed-in doctor edit their profile. It loads the current profile from the server into
 * the form. The user can then pick a hospital, department, job title, sex, certification image,
 * work-card image and head icon, and everything is sent in one update request. Hospital,
 * department and job choices come back through onActivityResult as "name" and "id" extras, and
 * images come back from the shared ImagePicker screens as local paths. Local certification and
 * work-card paths are turned into URLs by OSS uploads chained through checkUpload before the
 * update is sent, while the head icon is uploaded as soon as it is picked. A successful update
 * refreshes the cached user data and closes the screen.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.model.UserInfo;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.doctor.utils.DialogUtil;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateDoctorInfoActivity extends BaseActivity {
    private String TAG = UpdateDoctorInfoActivity.class.getSimpleName();

    @BindView(R.id.imageview)
    SimpleDraweeView imageview;
    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.mailBoxEdit)
    EditTextWithCompound mailBoxEdit;
    @BindView(R.id.headIconLayout)
    RelativeLayout headIconLayout;
    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.departmentTv)
    TextView departmentTv;
    @BindView(R.id.jobTv)
    TextView jobTv;
    @BindView(R.id.introductionEdit)
    EditText introductionEdit;
    @BindView(R.id.imageview2)
    SimpleDraweeView imageview2;
    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    @BindView(R.id.updateBtn)
    TextView updateBtn;

    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.menzhenTimeEdit)
    EditText menzhenTimeEdit;

    /**
     * Remote URL of the certification image; empty means it still has to be uploaded from
     * imagepath1 before submitting. Set by refreshUI and by a type 1 upload, and cleared when the
     * image is deleted in preview.
     */
    String certification;

    /**
     * Remote URL of the work-card image, kept in step with imagepath2 the same way certification
     * is kept with imagepath1.
     */
    String workcard;

    String introduction;

    String name = "";
    String sex = "";
    String email = "";
    /**
     * Job ID sent with the update; filled by refreshUI and by the job search result under request
     * code 3.
     */
    String pid = "";

    /**
     * An empty hospital or department ID makes getData send the displayed name as a custom name
     * instead of an ID.
     */
    private String hospitalID = "";
    private String hospitalName = "";
    private String departmentName = "";
    private String departmentID = "";

    /**
     * Message code DialogUtil posts back to mHand when a sex is picked; it is also passed as the
     * list type before the dialog opens.
     */
    public static final int SET_SEX = 0x66;//设置性别
    private DialogUtil mDialogUtil;

    /**
     * Runs on the thread that created the activity. For SET_SEX, arg1 is an index into sexList,
     * e.g. arg1 1 picks the second entry, which becomes both the sex field and the label shown.
     */
    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_SEX) {
                int selectPo = msg.arg1;
                sex = sexList.get(selectPo);
                sexTv.setText(sex);
            }
        }
    };
    /**
     * Copied into sexList by initView; the dialog and mHand both index sexList, so the two must
     * keep the same order.
     */
    private String[] sexArray = new String[]{"男", "女"};
    private List<String> sexList = new ArrayList<>();
    private String pname = "";

    private DialogFragmentProgresss mDialogFragmentProgresss;

    /**
     * Local file paths of newly picked certification and work-card images, cleared once uploaded.
     * A non-empty path makes a click on that image open the preview/delete screen instead of the
     * picker.
     */
    private String imagepath1 = "";
    private String imagepath2 = "";

    public List<String> imagePaths = new ArrayList<>();
    /**
     * Each image slot holds one image; the picker limit is this minus the slot's current
     * selection, e.g. 1 - 0 = 1 for an empty slot.
     */
    private int maxImgCount = 1;

    /**
     * Head icon URL sent with every update; set from the loaded profile or by a type 3 upload.
     */
    private String facepath = "";
    private String menzhen = "";
    /**
     * Filled by getData only when the matching ID is empty; otherwise reset to "".
     */
    private String custom_hospitalname = "";
    private String custom_departmentname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_doctor_info);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        ButterKnife.bind(this);
        AppContext.getInstance().pushActivity(this);

        // Created once and reused; the submit chain dismisses it on its error paths and when the
        // update reply arrives.
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // The selection lists must exist before any click or picker result touches them, so they
        // are created before the views are wired up.
        selImageList = new ArrayList<>();
        selImageList2 = new ArrayList<>();
        initView();
        initData();
        // getMyInfo is asynchronous; the form stays empty until its reply reaches refreshUI.
        getMyInfo();
        initImagePicker();
    }

    private void initView() {
        for (int i = 0; i < sexArray.length; i++) {
            sexList.add(sexArray[i]);
        }
        mDialogUtil = new DialogUtil(this, mHand, "");
        nameEdit.setRightful(null);
        mailBoxEdit.setRightful(null);
    }

    /**
     * 初始化图片选择器,设置图片的最大数量
     */
    private void initImagePicker() {

        // ImagePicker is a shared singleton, so these settings stay in effect for every picker
        // screen opened later; addimageView1, addimageView2 and addHeadIcon only change the select
        // limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    private void initData() {
        setHeadTitle(getString(R.string.update_doctor_info));
        setHeadleftBackgraud(R.drawable.icon_returned);
        setHeadRightVisibility(View.INVISIBLE);
        setRightTitle(getString(R.string.submit));
        // This header button and bottomLayout start the same submit chain: show the progress
        // dialog, then call checkUpload.
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFragmentProgresss.show(getFragmentManager(), null);
                checkUpload();
            }
        });
    }

    /**
     * Submission runs as a chain through this method. If the certification URL is missing, it
     * uploads the local certification image and stops. The upload callback stores the URL and
     * calls this method again. The work card is handled the same way. Only when both URLs are set
     * are the fields read and the profile request sent. If a required image has neither a URL nor
     * a local path, or a field is missing, a toast is shown, the progress dialog shown by the caller
     * is dismissed and nothing is sent.
     */
    public void  checkUpload(){
        LogUtil.d(TAG,"certification=="+certification+"   workcard=="+workcard);
        LogUtil.d(TAG,"imagepath1=="+imagepath1+"   imagepath2=="+imagepath2);
        if (!TextUtils.isEmpty(certification)&&!TextUtils.isEmpty(workcard)){
            if (getData()) {
                updateInfo();
            }
        }else {
            if (TextUtils.isEmpty(certification)){
                if (!TextUtils.isEmpty(imagepath1)){

                    uploadImage(1,imagepath1);
                }else {
                    ToastUtil.showToast("请上传医师资格证图片");
                    mDialogFragmentProgresss.dismiss();
                }

            }else {
                if (TextUtils.isEmpty(workcard)){
                    if (!TextUtils.isEmpty(imagepath2)){
                        uploadImage(2,imagepath2);
                    }else {
                        ToastUtil.showToast("请上传工作牌图片");
                        mDialogFragmentProgresss.dismiss();
                    }

                }
            }
        }
    }
    /**
     * 1:上传医师资格证，2:上传工作牌，3：上传头像
     * @param  type   1:上传医师资格证，2:上传工作牌，3：上传头像
     * @param imagePath 本地图片路径
     */
    private void uploadImage(int type,String imagePath) {
        // OssUtils takes the item list and a file array separately; both hold the single image at
        // imagePath, so the array has length 1.
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.path = imagePath;
        imageItems.add(imageItem);
        OssUtils mOssUtils = new OssUtils(mContext, imageItems);
        File[] files = new File[imageItems.size()];
        files[0] = new File(imagePath);
        mOssUtils.saveFileList(files);
        mOssUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> uploadImageUrlList) {
                // On success only the first returned URL is used, since one file is sent. The head
                // icon URL is only stored for the next update and does not resume the submit
                // chain.
                if (type==3){
                    facepath = uploadImageUrlList.get(0);
                }else {
                    if (type == 1) {
                        certification = uploadImageUrlList.get(0);
                        // Clearing the local path marks the image as uploaded. The following
                        // checkUpload call now sees certification set, so it moves on to the work
                        // card, or sends the update once both URLs exist.
                        imagepath1 = "";
                    } else if (type == 2) {
                        workcard = uploadImageUrlList.get(0);
                        imagepath2 = "";
                    }
                    checkUpload();
                }
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload ends the submit chain. The local path is kept, so the next
                // submit retries the same upload.
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }

    /**
     * Reads the form into the fields sent by updateInfo, and answers false when a field is
     * missing. For hospital and department, a known ID is sent with an empty custom name. A missing
     * ID is sent as "" with the displayed name as the custom name. For example, hospitalID "" and
     * hospitalName "A" sends custom_hospitalname "A".
     */
    private boolean getData() {
        name = nameEdit.getText().toString().trim();
        email = mailBoxEdit.getText().toString().trim();
        // Either field being empty stops submission; introduction, clinic time and sex may be
        // empty.
        if (TextUtils.isEmpty(name) | TextUtils.isEmpty(email)) {
            ToastUtil.showToast("还有内容没有填写呢");
            mDialogFragmentProgresss.dismiss();
            return false;
        }
       introduction = introductionEdit.getText().toString().trim();
       menzhen = menzhenTimeEdit.getText().toString().trim();
        sex = sexTv.getText().toString();
        if (!TextUtils.isEmpty(hospitalID))
            custom_hospitalname = "";
        if (!TextUtils.isEmpty(departmentID))
            custom_departmentname = "";
        // TextUtils.isEmpty also treats null as empty, so a null ID from the server is sent as ""
        // together with the displayed name.
        if (TextUtils.isEmpty(hospitalID)){
            hospitalID = "";
            custom_hospitalname = hospitalName;
        }
        if (TextUtils.isEmpty(departmentID)){
            departmentID = "";
            custom_departmentname = departmentName;
        }
        return true;
    }


    /**
     * Each image slot, the selectors and the submit layout share this one handler; the imageview
     * cases prepare selImageList before opening a screen.
     */
    @OnClick({R.id.bottomLayout,R.id.headIconLayout, R.id.hospitalTv, R.id.departmentTv, R.id.jobTv, R.id.imageview, R.id.imageview2, R.id.sexLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottomLayout:
                mDialogFragmentProgresss.show(getFragmentManager(), null);
                checkUpload();
                break;
            case R.id.headIconLayout:
                addHeadIcon();
                break;
            case R.id.hospitalTv:
                goToChoiceHospital();
                break;
            case R.id.departmentTv:
                goToDepartment();
                break;
            case R.id.jobTv:
                toSearch(3);
                break;
            // When a certification URL already exists, it is copied into imagepath1 and made the
            // one item of selImageList. This makes addimageView1 open the preview/delete screen
            // instead of the picker.
            case R.id.imageview:
                if (!TextUtils.isEmpty(certification)){
                    LogUtil.d(TAG,"imagePath1="+imagepath1+"   certification="+certification);
                    imagepath1 = certification;
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagepath1;
                    selImageList.clear();
                    selImageList.add(imageItem);
                }
                addimageView1();
                break;
            case R.id.imageview2:
                if (!TextUtils.isEmpty(workcard)){
                    LogUtil.d(TAG,"imagePath2="+imagepath2+"   workcard="+workcard);
                    imagepath2 = workcard;
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagepath2;
                    selImageList2.clear();
                    selImageList2.add(imageItem);
                }
                addimageView2();
                break;
            case R.id.sexLayout:
                // The current label is passed so the dialog can mark it; the user's pick comes
                // back as SET_SEX in mHand.
                String selectSex = sexTv.getText().toString();
                mDialogUtil.setSelectStr(selectSex);
                mDialogUtil.setDataList(sexList);
                mDialogUtil.setListType(SET_SEX);
                mDialogUtil.showChoiceCityDialog();
                break;
        }
    }

    /**
     * Request codes for the picker screens; the hospital (102), department (103) and job (3, via
     * toSearch) screens use literal codes.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT2= 1000;
    public static final int REQUEST_CODE_PREVIEW2 = 1001;
    public static final int REQUEST_HEAD_ICON = 0x66;
    public static final int REQUEST_HEAD_ICON_SELECT = 1002;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * With a local path set, opens ImagePreviewDelActivity on the one selected item, which returns
     * RESULT_CODE_BACK; otherwise opens the grid picker, which returns RESULT_CODE_ITEMS under
     * REQUEST_CODE_SELECT.
     */
    public void addimageView1(){
        if (!TextUtils.isEmpty(imagepath1)){
            Intent intent = new Intent(UpdateDoctorInfoActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);

        }else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent1 = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT);
        }

    }

    /**
     * Always opens the picker, never a preview, with a limit of one; the result is uploaded at
     * once in onActivityResult.
     */
    public void addHeadIcon(){
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent1, REQUEST_HEAD_ICON_SELECT);
    }

    /**
     * Same flow as addimageView1 for the work-card slot, using selImageList2 and the second pair
     * of request codes.
     */
    public void addimageView2(){
        if (!TextUtils.isEmpty(imagepath2)){
            Intent intent = new Intent(UpdateDoctorInfoActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList2);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);

            startActivityForResult(intent, REQUEST_CODE_PREVIEW2);

        }else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList2.size());
            Intent intent1 = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT2);
        }

    }

    /**
     * Sends all form state in one request. getData must run first so name, email, sex and the
     * custom names are current.
     */
    public void updateInfo() {
        BaseAllRequest<UserInfo> userInfoResult_rb = new BaseAllRequest<UserInfo>() {

            @Override
            public void onRequest(UserInfo mUserInfo) {
                LogUtil.d(TAG, "UpdateUserInfoRequest receive:" + mUserInfo.toString());
                // The dialog is dismissed before the return code is checked, so it closes on both
                // success and error replies.
                mDialogFragmentProgresss.dismiss();
                try {
                    LogUtil.i(TAG, " loginByPhone()   UserInfo===" + mUserInfo.toString());
                    String code = mUserInfo.getReturncode();
                    String msg = mUserInfo.getMsg();
                    // Only "10000" counts as success; any other code shows the server's message
                    // and keeps the screen open for another try.
                    if (code.equals("10000")) {
                        User mUser;
                        mUser = mUserInfo.getData();
                        String facePath = mUser.getFacepath();
                        String phoneNumer = mUser.getPhone();

                        UserCache.setAppFacePath(facePath);
                        // The token is read and written back unchanged; the face path, phone
                        // number, login flag and login type "Phone" are cached with it.
                        String UserToken = UserCache.getAppUserToken();
                        UserCache.setAppUserToken(UserToken);
                        UserCache.setAppPhoneNumber(phoneNumer);

                        LoginCache.setLoginCache(true);

                        UserCache.setAppLoginType("Phone");

                        finish();

                        LogUtil.i(TAG, "user===" + mUser.toString());
                    } else {
                        //把错误信息通过一个Toast弹出来
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        userInfoResult_rb.startBaseAllRequest(RequestManage.updateUserInfo(UserCache.getAppUserToken(), name, sex, email,
                hospitalID, departmentID, pid, certification, workcard,introduction,facepath,menzhen,custom_hospitalname,custom_departmentname));
    }
    /**
     * Fetches the current profile with the cached token and, on "10000", fills the form through
     * refreshUI; other codes only show a toast.
     */
    public void getMyInfo(){
        String userToken = UserCache.getAppUserToken();
        BaseAllRequest<UserInfo> userInfoResult_rb = new BaseAllRequest<UserInfo>() {

            @Override
            public void onRequest(UserInfo mUserInfo) {
                try {
                    LogUtil.i(TAG, " loginByPhone()   UserInfo===" + mUserInfo.toString());
                    String code = mUserInfo.getReturncode();
                    String msg = mUserInfo.getMsg();
                    if (code.equals("10000")) {
                        User mUser;
                        mUser = mUserInfo.getData();
                        refreshUI(mUser);
                    } else {
                        //把错误信息通过一个Toast弹出来
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        userInfoResult_rb.startBaseAllRequest(RequestManage.getMyUserInfo(userToken));
    }
    /**
     * IDs and names are stored in fields as well as shown, since getData and goToDepartment read
     * the fields, not the views.
     */
    private void refreshUI(User user) {
        hospitalID = user.getHid();
        departmentID = user.getDid();
        pid = user.getPid();
        departmentName = user.getDname();
        hospitalName = user.getHname();

        nameEdit.setText(user.getName());
        sexTv.setText(user.getSex());
        mailBoxEdit.setText(user.getEmail());
        hospitalTv.setText(user.getHname());
        departmentTv.setText(user.getDname());
        jobTv.setText(user.getPname());
        introductionEdit.setText(user.getIntroduction());

        // The value is kept even when it does not start with "http". In that case it is not
        // displayed, yet checkUpload still treats it as uploaded.
        certification = user.getCertification();
        if (!TextUtils.isEmpty(certification)&&certification.startsWith("http")){
           imageview.setImageURI(Uri.parse(certification));
        }
        workcard = user.getWorkcard();
        if (!TextUtils.isEmpty(workcard)&&workcard.startsWith("http")){
            imageview2.setImageURI(Uri.parse(workcard));
        }

        facepath = user.getFacepath();
        if (!TextUtils.isEmpty(facepath)&&facepath.startsWith("http")){
            userImage.setImageURI(Uri.parse(facepath));
        }

        menzhenTimeEdit.setText(user.getMenzhen());
    }

    public void goToChoiceHospital() {
        Intent intent = new Intent(mContext, ChoiceHospitalActivity.class);
        intent.putExtra("intentType", 2);
        // The result comes back under request code 102 in onActivityResult.
        startActivityForResult(intent, 102);
    }

    public void goToDepartment() {
        Intent intent = new Intent(mContext, ChoiceDepartmentActivity.class);
        // Passes the current hospitalID, which may be "" when a custom hospital name is in use.
        intent.putExtra("hospitalID", hospitalID);
        intent.putExtra("intentType", 2);
        startActivityForResult(intent, 103);
    }

    public void toSearch(int type) {
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        // The type doubles as the request code, so toSearch(3) returns under case 3.
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG,"requestCode=="+requestCode+"    resultCode=="+resultCode);
        // The hospital, department and job screens all return the choice as "name" and "id"
        // extras.
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            LogUtil.d(TAG, "name==" + name + "    id==" + id);
            switch (requestCode) {
                case 102://选择医院
                    // Picking the same hospital again returns at once and keeps the department. A
                    // new hospital clears the department and opens the department chooser straight
                    // away, so the stored pair stays consistent.
                    if (hospitalID.equals(id))
                        return;
                    hospitalID = id;
                    hospitalName = name;
                    hospitalTv.setText(hospitalName);
                    departmentID = "";
                    departmentName = "";
                    departmentTv.setText(departmentName);
                    goToDepartment();
                    break;
                case 103://选择科室
                    departmentID = id;
                    departmentName = name;
                    departmentTv.setText(departmentName);
                    break;
                case 3:
                    pid = id;
                    pname = name;
                    jobTv.setText(pname);
                    break;
                default:
                    break;
            }
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images!=null){
                    selImageList.addAll(images);
                    imagepath1 = images.get(0).path;
                    imageview.setImageURI(Uri.parse("file://")+imagepath1);
                }

            } else if (data != null && requestCode == REQUEST_CODE_SELECT2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images2!=null){
                    selImageList2.addAll(images2);
                    imagepath2 = images2.get(0).path;
                    imageview2.setImageURI(Uri.parse("file://")+imagepath2);
                }
            }else if (data != null && requestCode == REQUEST_HEAD_ICON_SELECT) {
                headImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (headImages!=null){
                    // The head icon is shown from the local file right away and uploaded in the
                    // same step; its URL ends up in facepath for the next update.
                    String headPath = headImages.get(0).path;
                    userImage.setImageURI(Uri.parse("file://")+headPath);
                    uploadImage(3,headPath);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//从预览界面回来
            LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK=====================");

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                // A non-empty list from preview replaces the selection. An empty or missing list
                // means the image was deleted, so the local path and the URL are both cleared and
                // a placeholder resource is shown, making checkUpload ask for a new image.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images!=null&&images.size()>0){
                    LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                    selImageList.clear();
                    selImageList.addAll(images);
                }else {
                    LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data===== null =======");
                    imagepath1 = "";
                    if (!TextUtils.isEmpty(certification)){
                        certification = "";
                    }
                    selImageList.clear();
                    imageview.setImageURI(Uri.parse("res://com.cydatra.doctor/2131230926"));

                }
            }else if (data != null && requestCode == REQUEST_CODE_PREVIEW2) {
                LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                // Same handling for the work-card slot, clearing imagepath2 and workcard when the
                // image was deleted.
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images2!=null&&images2.size()>0){
                    LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data != null =======");
                    selImageList2.clear();
                    selImageList2.addAll(images2);
                }else {
                    LogUtil.d(TAG,"resultCode == ImagePicker.RESULT_CODE_BACK==============data===== null =======");
                    imagepath2 = "";
                    if (!TextUtils.isEmpty(workcard)){
                        workcard = "";
                    }
                    selImageList2.clear();
                    imageview2.setImageURI(Uri.parse("res://com.cydatra.doctor/2131230926"));

                }
            }
        }

    }
    /**
     * Last lists read from a picker or preview result; only read inside onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    ArrayList<ImageItem> images2 = null;
    ArrayList<ImageItem> headImages = null;
    private ArrayList<ImageItem> imageItems;
    private ArrayList<ImageItem> selImageList;
    private ArrayList<ImageItem> selImageList2;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported to MobclickAgent in pairs under the class's
        // simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
