/*
 * Screen where a doctor fills in a consultation request (theme, patient name, sex, age,
 * description and up to nine images) and submits it to the server. The form can be prefilled in
 * two ways: from a task whose taskID arrives in the intent (getTaskDetails, then refreshUI), or,
 * for system customer-service users, from a record picked in SearchPatientActivity (request 102,
 * then getMedicalRecordDetails, then refreshMedicalREcordDetailsUI). Picker and preview results
 * reach onActivityResult and update selImageList; local images are uploaded by uploadImage1, and
 * all final paths are joined into medicalRecordImages, which createConsultationByCustomerService
 * sends. A created consultation stores consultationID and opens MakeConsultationActivity2, and
 * every way out passes through a confirm dialog that may delete that consultation first.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.cydatra.doctor.activity.SearchPatientActivity;
import com.cydatra.doctor.adapter.LaunchConsultationImagePickerAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.ConsultationInfo;
import com.cydatra.doctor.model.ConsultationInfoDetails;
import com.cydatra.doctor.model.MedicalRecord;
import com.cydatra.doctor.model.MedicalRecordDetails;
import com.cydatra.doctor.model.TaskDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起会诊
 */

public class MakeConsultationActivity extends BaseActivity implements LaunchConsultationImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Log tag passed to every LogUtil call in this screen.
     */
    private String TAG = MakeConsultationActivity.class.getSimpleName();

    /**
     * Sentinel position for the add tile; both item-click handlers compare against it to choose
     * between opening the picker and opening the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes 100 and 101 route picker and preview results in onActivityResult; 102 (patient
     * search) and 103 (next step) are written inline where those screens are started.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public List<String> imagePaths = new ArrayList<>();
    private LaunchConsultationImagePickerAdapter adapter;
    /**
     * This same list instance is handed to the adapter in initAdapter, and setImages is called on
     * it after every change; its size also decides how many more images the picker may return.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Last list returned by the picker or the preview screen; onActivityResult overwrites it on
     * each result.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Local images (paths not starting with "http") split out of selImageList on each picker or
     * preview result; uploadImage1 uploads exactly these and compares its result count against
     * this size.
     */
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    /**
     * Images whose path already starts with "http"; they are not uploaded again and are written
     * first into medicalRecordImages.
     */
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();
    /**
     * Used both as the picker's select limit and as the adapter's cap, so the grid holds at most 9
     * images.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * 发送请求参数
     */
    String consultation_theme = "";
    /**
     * Form values copied from the edit fields in clickNext, or filled from a record or task;
     * createConsultationByCustomerService sends whatever they hold at call time.
     */
    String patientname = "";
    String patientsex = "";
    String patientage = "";
    String description = "";
    String patientphone = "";
    String did = "";
    String tid = "";
    String type = "";
    private String hospitalname = "";
    private String doctorname = "";
    /**
     * Read from the launching intent in initData; a non-empty taskID triggers getTaskDetails to
     * prefill the form.
     */
    private String taskID = "";
    private String taskNo = "";
    /**
     * Record id returned by patient search (request 102); it is stored and logged here.
     */
    private String medicalRecordID = "";
    /**
     * Id returned by patient search; for system users clickNext refuses to submit while it is
     * empty, and after a create it is overwritten with the new consultation id.
     */
    private String mdtID = "";

    @BindView(R.id.detailsEdit)
    EditTextWithCompound detailsEdit;
    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;

    @BindView(R.id.girlBtn)
    RadioButton girlBtn;
    @BindView(R.id.boyBtn)
    RadioButton boyBtn;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.ageEdit)
    EditTextWithCompound ageEdit;
    @BindView(R.id.titleEdit)
    EditTextWithCompound titleEdit;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Stays empty until a create request returns an id; the exit dialog uses its emptiness to
     * decide whether a server-side consultation must be deleted.
     */
    private String consultationID = "";
    /**
     * Image paths joined with ";" (reading also accepts ","). It is rebuilt after every picker or
     * preview result and after each upload, and sent as the images parameter on create.
     */
    private String medicalRecordImages = "";
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.centerIv)
    ImageView centerIv;
    @BindView(R.id.ageLayout)
    LinearLayout ageLayout;
    /**
     * One progress dialog instance, shown on submit and while images upload; the request and
     * upload callbacks dismiss it.
     */
    private DialogFragmentProgresss mDialogFragmentProgresss;

    /**
     * "1" shows the choose-patient entry and makes a chosen record mandatory; "0" hides it and
     * lets the exit dialog delete a created consultation.
     */
    private String isSystem = "0";//服务器判断用户是系统客服诊疗平台用户  1   0（不是）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // selImageList and adapter are created only in initAdapter, which runs last here, while
        // initData may already start getTaskDetails, whose refreshUI writes to both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_consultation);
        ButterKnife.bind(this);

        mContext = MakeConsultationActivity.this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        AppContext.getInstance().pushActivity(this);

        // The header back button goes through the same confirm dialog as the system back key.
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        initView();
        initData();

        initImagePicker();
        initWidget();
        initAdapter();
    }

    /**
     * 点击拍照，需要配置image-picker
     */
    private void initImagePicker() {
        // ImagePicker.getInstance() returns one shared picker; these settings stay on it until
        // changed, and the item-click handlers later lower the select limit to the remaining free
        // slots.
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

    private void initView() {
        nameEdit.setRightful(null);
        titleEdit.setRightful(null);
        ageEdit.setRightful(null);
        detailsEdit.setRightful(null);

        // The description field is allowed to wrap over several lines.
        detailsEdit.setSingleLine(false);

        // Age takes digits only.
        ageEdit.setInPutType(InputType.TYPE_CLASS_NUMBER);
        ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text beginning with "0" is wiped, so an age cannot start with a zero: typing
                // "0" or pasting "05" empties the field.
                boolean isOne = ageEdit.toString().equals("0");
                if (s.toString().startsWith("0") | isOne)
                    ageEdit.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        // Created once and reused for every submit and upload.
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");

        // Image thumbnails are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        // Keeps the two sex buttons styled by state: the checked one gets the teal text and the
        // chosen background, the other one gray text and the unchosen background.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.girlBtn) {
                    girlBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
                    girlBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
                    boyBtn.setTextColor(Color.parseColor("#ff999999"));
                    boyBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
                } else if (checkedId == R.id.boyBtn) {
                    boyBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
                    girlBtn.setTextColor(Color.parseColor("#ff999999"));
                    boyBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
                    girlBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
                }
            }
        });

        // The listener fires only on later changes, so the style for whichever button the layout
        // checks initially is applied once here by hand.
        int sexCheckId = sexGroup.getCheckedRadioButtonId();
        if (sexCheckId == R.id.girlBtn) {
            girlBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
            boyBtn.setTextColor(Color.parseColor("#ff999999"));
            boyBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        } else if (sexCheckId == R.id.boyBtn) {
            boyBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
            girlBtn.setTextColor(Color.parseColor("#ff999999"));
            boyBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        }
    }

    private void initAdapter(){
        // The grid starts empty with a cap of maxImgCount; refreshUI and
        // refreshMedicalREcordDetailsUI can later fill it from server image paths.
        selImageList = new ArrayList<>();
        adapter = new LaunchConsultationImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new LaunchConsultationImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Add tile: the picker may return only the free slots. For example, with a max of
                // 9 and 4 shown it allows 5 more, and the result comes back under
                // REQUEST_CODE_SELECT.
                if (position == IMAGE_ITEM_ADD) {
                    //打开选择
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    //打开预览
                    Intent intentPreview = new Intent(mContext, ImagePreviewDelActivity.class);
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS,
                            (ArrayList<ImageItem>) adapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
            }
        });

        // This anonymous listener is the one the adapter calls; the activity's own onItemClick is
        // not registered here.
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {

        setHeadTitle(R.string.launch_consultation);
        setHeadleftBackgraud(R.drawable.icon_returned);

        UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
        String userData = "";

        // "Y" maps to "1" and "N" maps to "0"; any other value leaves the default "0". When
        // userData is empty, the same mapping is applied to UserCache.getIsSystemKeFu().
        if (!TextUtils.isEmpty(userData)) {
            if (userData.equals("Y")) {
                isSystem = "1";
            } else if (userData.equals("N")) {
                isSystem = "0";
            }
        } else {
            String isSystemKeFu = UserCache.getIsSystemKeFu();

            if (!TextUtils.isEmpty(isSystemKeFu)) {
                if (isSystemKeFu.equals("Y"))
                    isSystem = "1";
                else if (isSystemKeFu.equals("N"))
                    isSystem = "0";
            }
        }

        // Only system users see the entry for choosing an existing patient record.
        if (isSystem.equals("0")) {
            choicePatientLayout.setVisibility(View.GONE);
        } else if (isSystem.equals("1")) {
            choicePatientLayout.setVisibility(View.VISIBLE);
        }

        // Task extras are optional; without a taskID the form starts blank.
        Intent intent = getIntent();
        taskID = intent.getStringExtra("taskID");
        taskNo = intent.getStringExtra("taskNo");

        if (!TextUtils.isEmpty(taskID)) {
            getTaskDetails(taskID);
        }
    }

    private void initWidget() {

    }

    /**
     * 点击图片项：添加项打开选择，其它打开预览
     */
    @Override
    public void onItemClick(View view, int position) {
        // Mirrors the anonymous listener set in initAdapter, differing only in the Context used
        // for the preview intent.
        if (position == IMAGE_ITEM_ADD) {
            //打开选择
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS,
                    (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Copies only the three text fields; clickNext repeats this inline and also reads sex and age.
     */
    public void getData() {
        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();
    }

    /**
     * 点击下一步按钮
     */
    public void clickNext() {
        // System users must first pick a record, since mdtID is set only by the patient-search
        // result (or by a previous create).
        if (isSystem.equals("1") && TextUtils.isEmpty(mdtID)) {
            ToastUtil.showToast("请先选择患者病历");
            return;
        }

        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();

        // If neither button is checked, patientsex keeps its previous value: empty at first, or
        // whatever a record or task filled in.
        int boyRadioId = R.id.boyBtn;
        int girlRadioId = R.id.girlBtn;
        int checkedid = sexGroup.getCheckedRadioButtonId();
        if (checkedid == boyRadioId)
            patientsex = "男";
        else if (checkedid == girlRadioId)
            patientsex = "女";

        patientage = ageEdit.getText().toString().trim();


        // Checks run in this order and only the first missing field is reported; sex is not
        // required. Only when all four are filled is the progress dialog shown and the create
        // request sent.
        if (TextUtils.isEmpty(consultation_theme)) {
            ToastUtil.showToast("请输入会诊主题");
        } else if (TextUtils.isEmpty(patientname)) {
            ToastUtil.showToast("请输入患者姓名");
        } else if (TextUtils.isEmpty(patientage)) {
            ToastUtil.showToast("请输入患者年龄");
        } else if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast("请输入详情描述");
        } else {
            mDialogFragmentProgresss.show(getFragmentManager(), null);
            createConsultationByCustomerService();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking; onPause closes the same page so durations are recorded
        // in pairs.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);//统计时长
    }

    @OnClick({R.id.bottomBtn, R.id.choicePatientLayout})
    public void onViewClicked(View view) {
        // Both bound views route here: the bottom button submits, and the choose-patient entry
        // opens patient search.
        switch (view.getId()) {
            case R.id.bottomBtn:
                clickNext();
                break;
            case R.id.choicePatientLayout:
                toChoicePatient();
                break;
        }
    }

    /**
     * 会诊创建成功后，带 consultationID 进入下一步
     */
    private void toMakeConsultation2(){
        // Started for result 103; when that screen returns RESULT_OK, onActivityResult finishes
        // this one as well.
        Intent intent = new Intent(mContext, MakeConsultationActivity2.class);
        intent.putExtra("consultationID",consultationID);
        startActivityForResult(intent, 103);
    }

    @BindView(R.id.choicePatientLayout)
    TextView choicePatientLayout;

    /**
     * 选择已经存在的患者病历
     */
    public void toChoicePatient() {
        // INTENT_TYPE 4 is passed through to SearchPatientActivity; its RESULT_OK reply under 102
        // carries mdtID, medicalRecordID, medicalRecordName and consultationTheme.
        Intent intent = new Intent(mContext, SearchPatientActivity.class);
        intent.putExtra("INTENT_TYPE", 4);
        startActivityForResult(intent, 102);
    }

    /**
     * 系统客服诊疗平台用户创建会诊请求
     */
    public void createConsultationByCustomerService(){

        BaseAllRequest<ConsultationInfo> baseAllRequest = new BaseAllRequest<ConsultationInfo>() {
            @Override
            public void onRequest(ConsultationInfo consultationInfo) {

                // Logging calls toString() on the reply before the try block, so a null reply
                // throws here rather than being caught.
                LogUtil.d(TAG, "consultationInfo receive:" + consultationInfo.toString());

                try {

                    // The progress dialog is dismissed before the reply is inspected, so it closes
                    // whichever branch follows, and even if reading the reply then throws.
                    if(mDialogFragmentProgresss != null){
                        mDialogFragmentProgresss.dismiss();
                    }

                    String returncode = consultationInfo.getReturncode();
                    String msg = consultationInfo.getMsg();

                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    // On "10000" the new id becomes both consultationID and mdtID; step two opens
                    // only when that id is non-empty.
                    if (returncode.equals("10000")) {
                        ConsultationInfoDetails consultationInfoDetails = consultationInfo.getData();

                        consultationID = consultationInfoDetails.getId(); //保存 consultationID
                        mdtID = consultationID;

                        if (!TextUtils.isEmpty(consultationID)) {
                            toMakeConsultation2();
                        }

                    }else if(returncode.equals("30001")){
                        // On "30001" with the message token失效, the cached token, login flag, login
                        // type and phone number are all cleared. Any other code just shows the
                        // server message.
                        if (msg.equals("token失效")){
                            ToastUtil.showToast("token失效");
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

        String appUserToken = UserCache.getAppUserToken();
        // Without a stored token no request is sent and the same local logout cleanup runs as for
        // an expired-token reply.
        if (!TextUtils.isEmpty(appUserToken)) {
            baseAllRequest.startBaseAllRequest(RequestManage.createConsultationByCustomerService(appUserToken,mdtID,consultation_theme,patientname,patientsex,patientage,description,medicalRecordImages));

        } else {
            ToastUtil.showToast("token失效");
            UserCache.setAppUserToken("");
            LoginCache.setLoginCache(false);
            UserCache.setAppLoginType("");
            UserCache.setAppPhoneNumber("");
        }
    }

    /**
     * 获取电子病历详情
     * mdtid
     */
    public void  getMedicalRecordDetails(String mdtID){
        BaseAllRequest<MedicalRecordDetails> baseAllRequest=  new BaseAllRequest<MedicalRecordDetails>() {
            @Override
            public void onRequest(MedicalRecordDetails medicalRecordDetails) {

                LogUtil.d(TAG, "medicalRecordDetails receive:" + medicalRecordDetails.toString());
                try {
                    // Same code handling as the create request, except that the "30001"
                    // token-expiry path clears the cache without a toast.
                    String returncode = medicalRecordDetails.getReturncode();
                    String msg = medicalRecordDetails.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                    if (returncode.equals("10000")) {
                        MedicalRecord medicalRecordData = medicalRecordDetails.getData();
                        refreshMedicalREcordDetailsUI(medicalRecordData);
                    }else if(returncode.equals("30001")){
                        if (msg.equals("token失效")){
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


        String appUserToken = UserCache.getAppUserToken();
        baseAllRequest.startBaseAllRequest(RequestManage.getConsultationMedicalRecordDetails(appUserToken,mdtID));
    }

    private void refreshMedicalREcordDetailsUI(MedicalRecord medicalRecordData){

        // Server record fields replace the form state directly, including patientsex, which is
        // later sent if the radios are not touched.
        patientname = medicalRecordData.getName();
        patientsex = medicalRecordData.getSex();
        patientage = medicalRecordData.getAge();
        description = medicalRecordData.getZhengzhuang();
        String topic = medicalRecordData.getTopic();
        String id = medicalRecordData.getId();
        String ismarry = medicalRecordData.getIsmarry();
        String hun = medicalRecordData.getHun();
        // The record's image string is taken as-is, so submitting without touching the images
        // sends the record's images unchanged.
        medicalRecordImages = medicalRecordData.getBlimages();

        nameEdit.setText(patientname);
        ageEdit.setText(patientage);

        // Only "男" and "女" change the radios, and the radio listener restyles them; any other
        // value leaves the current selection.
        if (patientsex.equals("男")) {
            boyBtn.setChecked(true);
            girlBtn.setChecked(false);
        } else if (patientsex.equals("女")) {
            boyBtn.setChecked(false);
            girlBtn.setChecked(true);
        }
        detailsEdit.setText(description);

        // The grid is rebuilt only when the string starts with "http"; otherwise, for example when
        // it is empty, the current images stay. A comma takes precedence over a semicolon: "A,B;C"
        // splits into "A" and "B;C".
        if (medicalRecordImages.startsWith("http")) {
            selImageList.clear();
            if (medicalRecordImages.contains(",") | medicalRecordImages.contains(";")) {
                String[] imageHttpArray = new String[0];
                if (medicalRecordImages.contains(","))
                    imageHttpArray = medicalRecordImages.split(",");
                else if (medicalRecordImages.contains(";"))
                    imageHttpArray = medicalRecordImages.split(";");

                for (int i = 0; i < imageHttpArray.length; i++) {
                    String s = imageHttpArray[i];
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = s;
                    selImageList.add(imageItem);
                }
            } else {
                ImageItem imageItem = new ImageItem();
                imageItem.path = medicalRecordImages;
                selImageList.add(imageItem);
            }

            // Re-sends the same list instance so the adapter redraws with the server images.
            adapter.setImages(selImageList);

        }

    }



    /**
     * 处理选择图片、预览图片、选择病历及下一步页面的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are told apart by the picker's own result codes first and by the request
        // code second; the RESULT_OK block below is checked independently.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Picked images are appended to the ones already shown. The split lists and the
                // joined string are then rebuilt from the whole list, not just the new picks.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtil.d(TAG, "添加图片返回 images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                if (images != null) {

                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    uploadImageList.clear();
                    httpImageList.clear();
                    medicalRecordImages = "";
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    if (selImageList != null && selImageList.size() > 0) {
                        // Shown before splitting; uploadImage1's callbacks close it once local
                        // images are involved.
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);
                            // Anything not starting with "http" is treated as a local file path
                            // that still needs uploading.
                            if (imageItem.path.startsWith("http")) {
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        // If there is any local image, the upload is started and the string is
                        // built in its callback. Otherwise remote paths are joined directly: paths
                        // A and B give "A;B;", and after the trailing separator is cut, "A;B".
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadImage1();
                        } else {
                            medicalRecordImages = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                medicalRecordImages += httpImageList.get(i).path + ";";
                            }

                            if (medicalRecordImages.endsWith(";"))
                                medicalRecordImages = medicalRecordImages.substring(0, medicalRecordImages.length() - 1);
                        }
                    }
                }

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Preview returns the full remaining list, which replaces selImageList rather than
                // being appended.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                LogUtil.d(TAG, "预览图片返回 images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    uploadImageList.clear();
                    httpImageList.clear();
                    medicalRecordImages = "";
                    adapter.setImages(selImageList);
                    if (selImageList != null && selImageList.size() > 0) {
                        // The same split and join as the select branch; here the no-upload path
                        // closes the dialog itself.
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);
                            LogUtil.d(TAG, "imageItem==" + imageItem.toString());

                            if (imageItem.path.startsWith("http")) {
                                if (!httpImageList.contains(imageItem.path))
                                    httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadImage1();
                        } else {

                            medicalRecordImages = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                medicalRecordImages += httpImageList.get(i).path + ";";
                            }

                            if (medicalRecordImages.endsWith(";"))
                                medicalRecordImages = medicalRecordImages.substring(0, medicalRecordImages.length() - 1);

                            mDialogFragmentProgresss.dismiss();

                        }
                    } else {
                        // An empty list after preview leaves no images to send.
                        medicalRecordImages = "";
                    }
                }

            }
        }
        if(resultCode == RESULT_OK){
            if (requestCode == 102){
                if(null != data) {
                    // A record chosen in patient search: its theme fills the title field and its
                    // mdtID fetches the full record to fill the rest.
                    medicalRecordID = data.getStringExtra("medicalRecordID");
                    String  medicalRecordName = data.getStringExtra("medicalRecordName");

                    mdtID = data.getStringExtra("mdtID");
                    consultation_theme = data.getStringExtra("consultationTheme");
                    titleEdit.setText(consultation_theme);

                    LogUtil.d(TAG, "medicalRecordID==" + medicalRecordID + "    medicalRecordName==" + medicalRecordName);
                    LogUtil.d(TAG, "mdtID==" + mdtID + "    consultation_theme==" + consultation_theme);

                    if (!TextUtils.isEmpty(mdtID)) {
                        getMedicalRecordDetails(mdtID);
                    }

                }
            }else if(requestCode == 103){
                // Step two returned RESULT_OK, so this screen closes too.
                finish();
            }
        }
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    /**
     * 上传图片
     */
    public void uploadImage1(){
        // Builds one File per local path, in the same order as uploadImageList, and registers the
        // callback after the upload call.
        final OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int index = 0; index < files.length; index++) {
            files[index] = new File(uploadImageList.get(index).path);
        }
        ossUtils.saveFileList(files);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(final List<String> imagePaths) {
                LogUtil.d(TAG, "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());
                LogUtil.d(TAG, "httpImageList.size()===" + httpImageList.size() + "    uploadImageList.size()==" + uploadImageList.size());

                // The string is rebuilt from scratch: remote paths first, then every returned
                // upload path, each followed by ";". For example, remote A plus uploads returning
                // U1 and U2 gives "A;U1;U2;", then "A;U1;U2".
                medicalRecordImages = "";
                for (int i = 0; i < httpImageList.size(); i++) {
                    medicalRecordImages += httpImageList.get(i).path + ";";
                }

                for (int i = 0; i < imagePaths.size(); i++) {
                    medicalRecordImages += imagePaths.get(i) + ";";
                    LogUtil.d(TAG, "上传成功==========图片是===" + imagePaths.get(i));
                }

                LogUtil.d(TAG, "medicalRecordImages===" + medicalRecordImages + "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());

                //本地图片全部上传完成后关闭进度框
                if (imagePaths.size() == uploadImageList.size()) {

                    LogUtil.d(TAG, "药物图片上传成功==========medicalRecordImages===" + medicalRecordImages);

                    // The dialog closes only when the returned list holds as many paths as there
                    // were local images; a shorter list leaves it open.
                    mDialogFragmentProgresss.dismiss();
                }
                LogUtil.d(TAG, "上药物图片上传成功传成功==========medicalRecordImages===" + medicalRecordImages);

                // Strips the one trailing separator added by the loops above.
                if (medicalRecordImages.endsWith(";"))
                    medicalRecordImages = medicalRecordImages.substring(0, medicalRecordImages.length() - 1);

            }


            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.d(TAG, "clientExcepion==" + clientExcepion + "    serviceException==" + serviceException);
                // On failure medicalRecordImages stays as onActivityResult reset it (empty), and
                // the user is asked to pick the images again.
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back key does not close the screen directly; it opens the exit confirmation.
        finishActivity();
    }

    /**
     * 点击headerbar返回按钮
     */
    private void finishActivity() {

        showExitConsultationDialog();
    }


    /**
     * 放弃会诊并退出弹框
     */
    public void showExitConsultationDialog() {

        // The type value 1 is passed straight to SweetAlertDialog.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 1);
        sweetAlertDialog.setTitleText("放弃会诊并退出？")
                .setContentText("")
                .setCancelText(mContext.getResources().getString(R.string.cancel))
                .setCancelTextColor("#4BCCBC")
                .setConfirmText(mContext.getResources().getString(R.string.confirm))
                .setConfirmTextColor("#333333")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel only closes the dialog; the form stays as it was.
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        LogUtil.i(TAG, "consultationID=" + consultationID + "   isSystem==" + isSystem);
                        // With nothing created, or for system users, confirm simply closes the
                        // screen; a consultation created by a non-system user is deleted first.
                        if(TextUtils.isEmpty(consultationID)){
                            finish();
                        }else if(isSystem.equals("1")){
                            finish();  //系统客户
                        }else if(isSystem.equals("0")){
                            // The screen closes only when the delete reply comes back "10000"; any
                            // other reply leaves it open.
                            deleteConsultationRequest(consultationID);
                        }
                    }
                })
                .show();
    }

    /**
     * 根据mdtid删除创建的会诊请求
     *
     * @param consultationId
     */
    public void deleteConsultationRequest(String consultationId) {

        //根据mdtid删除创建的会诊请求
        BaseAllRequest<BaseBean> baseAllRequest = new BaseAllRequest<BaseBean>() {

            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {

                    // Only "10000" finishes the screen; other codes and exceptions leave it open
                    // without a message.
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();

                    if (returncode.equals("10000")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String appUserToken = UserCache.getAppUserToken();
        // Without both an id and a token nothing is sent, so the screen stays open.
        if (!TextUtils.isEmpty(consultationId) && !TextUtils.isEmpty(appUserToken)) {
            baseAllRequest.startBaseAllRequest(RequestManage.deleteConsultation(appUserToken, consultationId));
        }
    }

    /**
     * 根据任务id查询任务详情
     */
    public void getTaskDetails(String taskId) {
        // The token is read before the network check and sent even if it is empty.
        String appUserToken = UserCache.getAppUserToken();

        //根据任务id查询自己的任务详情
        BaseAllRequest<TaskDetails> baseAllRequest = new BaseAllRequest<TaskDetails>() {

            @Override
            public void onRequest(TaskDetails taskDetails) {
                LogUtil.d(TAG, "taskDetails.toString()==" + taskDetails.toString());
                try {
                    String returncode = taskDetails.getReturncode();
                    String msg = taskDetails.getMsg();
                    // On "10000" the task data prefills the form; any other code shows the server
                    // message.
                    if (returncode.equals("10000")) {
                        TaskDetails.Details details = taskDetails.getData();
                        refreshUI(details);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // When no network is available, only a toast is shown and the form stays blank.
        if (NetUtil.isNetworkEnable(mContext)) {
            baseAllRequest.startBaseAllRequest(RequestManage.getTaskDetails(appUserToken, taskID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    private void refreshUI(TaskDetails.Details details){

        // Task fields replace the form state. The description is kept in a local variable that
        // shows only in the field, while clickNext later rereads the field anyway.
        patientname = details.getPatientname();
        patientsex = details.getPatientsex();
        patientage = details.getPatientage();
        String createtime = details.getCreatetime();
        String description = details.getDescription();
        // The task's image string becomes medicalRecordImages as-is, so it is sent unless the
        // images are changed.
        medicalRecordImages = details.getImagepath();
        details.getPatientphone();

        nameEdit.setText(patientname);
        detailsEdit.setText(description);

        nameEdit.setText(patientname);
        ageEdit.setText(patientage);

        // Same radio handling as for a picked record: only "男" and "女" change the selection.
        if (patientsex.equals("男")) {
            boyBtn.setChecked(true);
            girlBtn.setChecked(false);
        } else if (patientsex.equals("女")) {
            boyBtn.setChecked(false);
            girlBtn.setChecked(true);
        }
        detailsEdit.setText(description);

        // Same parsing as refreshMedicalREcordDetailsUI: only strings starting with "http" rebuild
        // the grid, and a comma wins over a semicolon as the separator.
        if (medicalRecordImages.startsWith("http")) {
            selImageList.clear();
            if (medicalRecordImages.contains(",") | medicalRecordImages.contains(";")) {
                String[] imageHttpArray = new String[0];
                if (medicalRecordImages.contains(","))
                    imageHttpArray = medicalRecordImages.split(",");
                else if (medicalRecordImages.contains(";"))
                    imageHttpArray = medicalRecordImages.split(";");

                for (int i = 0; i < imageHttpArray.length; i++) {
                    String s = imageHttpArray[i];
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = s;
                    selImageList.add(imageItem);
                }
            } else {
                ImageItem imageItem = new ImageItem();
                imageItem.path = medicalRecordImages;
                selImageList.add(imageItem);
            }

            adapter.setImages(selImageList);

        }

    }
}
