/*
 * Loads one existing consultation by the ID in the launch intent, fills an editable form with its
 * theme, patient name, sex, age, description and images, and forwards the edited values to
 * UpdateConsultationActivity2. onCreate binds the views, then runs initView, initData (which
 * starts the detail request), initImagePicker and initAdapter, and refreshUI later fills the form
 * from the response. The image grid and the upload code share selImageList and the
 * medicalRecordImages string. Any local picture is uploaded through OssUtils, and the resulting
 * URLs are joined with ";" into medicalRecordImages. The bottom button checks the form and opens
 * the second step with request code 103, and a RESULT_OK from that step finishes this screen.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.cydatra.doctor.model.Consultation;
import com.cydatra.doctor.model.ConsultationRequestDetails;
import com.cydatra.doctor.model.MedicalRecord;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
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
 * Implements the adapter's click interface, but initAdapter registers its own anonymous listener,
 * and its body matches onItemClick below.
 */
public class UpdateConsultationActivity extends BaseActivity implements LaunchConsultationImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position the click handlers treat as the add tile: it opens the grid picker, and any other
     * position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the grid picker. onActivityResult handles it only when the result code is
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Has the same value as the patient picker's request code in toChoicePatient. onActivityResult
     * tells them apart by result code: RESULT_CODE_BACK means preview, and -1 means patient.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Form values kept as strings. clickNext refills them from the edit fields and sex buttons,
     * and toUpdateConsultation2 sends them as intent extras.
     */
    String consultation_theme = "";//主题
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
     * Set from the patient picker's result in onActivityResult and only logged there.
     */
    private String taskID = "";
    private String taskNo = "";
    private String medicalRecordID = "";
    private String mdtID = "";
    private String consultationID = "";
    private String isSystem = "";

    @BindView(R.id.ageEdit)
    EditTextWithCompound ageEdit;
    @BindView(R.id.boyBtn)
    RadioButton boyBtn;

    @BindView(R.id.girlBtn)
    RadioButton girlBtn;

    @BindView(R.id.sex_group)
    RadioGroup sexGroup;

    @BindView(R.id.titleEdit)
    EditTextWithCompound titleEdit;
    @BindView(R.id.detailsEdit)
    EditTextWithCompound detailsEdit;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;//性别
    @BindView(R.id.ageLayout)
    LinearLayout ageLayout;//年龄
    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;
    @BindView(R.id.centerIv)
    ImageView centerIv;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    @BindView(R.id.choicePatientLayout)
    TextView choicePatientLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private LaunchConsultationImagePickerAdapter adapter;

    /**
     * Backing list shared with the adapter. Each item path is either an http URL already on the
     * server or a local file that still needs uploading.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    public List<String> imagePaths = new ArrayList<>();
    private DialogFragmentProgresss mDialogFragmentProgresss;
    /**
     * Last list returned by the grid picker or the preview screen.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Both lists are cleared and rebuilt from selImageList after every pick or preview result.
     * Non-http items go to uploadImageList and http items to httpImageList.
     */
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();
    /**
     * The ";"-joined URL string sent to the next step. It is set from the fetched consultation,
     * cleared at the start of each image result, and rebuilt either from the http items or in the
     * upload callback.
     */
    private String medicalRecordImages = "";
    /**
     * Overall image cap. The add tile lowers the picker limit to the slots left, for example 9 - 4
     * shown = 5 more.
     */
    private int maxImgCount = 9;
    private String TAG = UpdateConsultationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_consultation);
        ButterKnife.bind(this);
        // mContext is inherited from BaseActivity and is used for intents, dialogs and the network
        // check.
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        AppContext.getInstance().pushActivity(this);

        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Order matters: the views must be bound before initView, and initAdapter creates
        // selImageList and adapter, which refreshUI later uses when the detail response arrives.
        initView();
        initData();
        initImagePicker();
        initWidget();
        initAdapter();
    }


    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings stick, and the add-tile click
        // later overwrites the select limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800x800 px and the saved file is 1000x1000 px, both fixed regardless
        // of the screen.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initView() {

        nameEdit.setRightful(null);
        titleEdit.setRightful(null);
        ageEdit.setRightful(null);
        detailsEdit.setRightful(null);
        detailsEdit.setSingleLine(false);
        ageEdit.setInPutType(2);

        // Removes a leading zero from the age. Typing "0" or pasting "05" clears the field, and
        // the setText("") call fires this watcher again with an empty string, which does not start
        // with "0", so it stops there.
        ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean equals = ageEdit.toString().equals("0");
                if (s.toString().startsWith("0") | equals) {
                    ageEdit.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One progress dialog is reused for submitting and for image uploads, so show and dismiss
        // calls from both paths act on the same instance.
        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");
        // Three columns, so the nine-image cap fills at most three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);

        // Both branches restyle both buttons, so only the checked one gets the selected background
        // and accent colour.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
        // Applies the same styling once for the state the layout starts in, because the listener
        // only fires on later changes.
        if (sexGroup.getCheckedRadioButtonId() == R.id.girlBtn) {
            girlBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
            boyBtn.setTextColor(Color.parseColor("#ff999999"));
            boyBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.boyBtn) {
            boyBtn.setTextColor(Color.parseColor("#FF4BCCBC"));
            girlBtn.setTextColor(Color.parseColor("#ff999999"));
            boyBtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlBtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        }

    }

    private void initWidget() {

    }


    private void initAdapter() {
        // The same list instance is handed to the adapter. refreshUI and onActivityResult change
        // it in place and then call setImages to redraw.
        selImageList = new ArrayList<>();
        adapter = new LaunchConsultationImagePickerAdapter(UpdateConsultationActivity.this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new LaunchConsultationImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview gets the adapter's current list and the tapped index. Its result
                // arrives as RESULT_CODE_BACK on REQUEST_CODE_PREVIEW and replaces the whole
                // selection.
                if (position != IMAGE_ITEM_ADD) {
                    Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                } else {
                    // Caps this pick at the remaining slots, so the grid plus the new picks cannot
                    // go past maxImgCount.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        setHeadTitle("修改会诊");
        setHeadleftBackgraud(R.drawable.icon_returned);
        UserCache.getIsSystemKeFu();
        Intent intent = getIntent();
        // If the extra is missing this is null, and null is passed on to the detail request.
        consultationID = intent.getStringExtra("consultationID");
        getOrderDetails(consultationID);
    }

    /**
     * Same logic as the anonymous listener in initAdapter: the add tile opens the grid picker and
     * any other position opens the preview.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Reads only the three text fields. It does not read sex or age and does not validate
     * anything.
     */
    public void getData() {
        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();
    }

    /**
     * The type is used both as an extra and as the request code, and onActivityResult only acts on
     * codes 100, 101 and 103.
     */
    public void toSearch(int type) {
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        startActivityForResult(intent, type);
    }

    /**
     * Validates in this order: theme, name, age, description. The first empty one shows a toast
     * and stops. Sex is not checked, so if neither button is checked patientsex keeps its previous
     * value.
     */
    public void clickNext() {
        patientname = nameEdit.getText().toString().trim();
        consultation_theme = titleEdit.getText().toString().trim();
        description = detailsEdit.getText().toString().trim();

        if (sexGroup.getCheckedRadioButtonId() == R.id.boyBtn) {
            patientsex = "男";
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.girlBtn) {
            patientsex = "女";
        }
        patientage = ageEdit.getText().toString().trim();

        if (TextUtils.isEmpty(consultation_theme)) {
            ToastUtil.showToast("请输入会诊主题");
            return;
        }
        if (TextUtils.isEmpty(patientname)) {
            ToastUtil.showToast("请输入患者姓名");
            return;
        }
        if (TextUtils.isEmpty(patientage)) {
            ToastUtil.showToast("请输入患者年龄");
            return;
        }
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast("请输入详情描述");
            return;
        }
        // Shown just before toUpdateConsultation2, which dismisses it again before starting the
        // next screen.
        mDialogFragmentProgresss.show(getFragmentManager(), null);
        toUpdateConsultation2();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking. It is paired with onPageEnd and onPause so each visit
        // is counted with its duration.
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
        MobclickAgent.onResume(this); // 统计时长（普通统计时长、页面数据与崩溃日志对应分析两种场景，必须调用此方法）
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    /**
     * ButterKnife routes both bound views here. The submit button runs validation, and the patient
     * text view opens the patient search.
     */
    @OnClick({R.id.bottomBtn, R.id.choicePatientLayout})
    public void onViewClicked(View view) {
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
     * Sends medicalRecordImages as it was last assigned: by the fetch, by the http-only join, or
     * by the upload callback. It is "" right after an image result that cleared it.
     */
    private void toUpdateConsultation2() {

        Intent intent = new Intent(mContext, UpdateConsultationActivity2.class);
        intent.putExtra("consultationID", consultationID);
        intent.putExtra("consultation_theme", consultation_theme);
        intent.putExtra("patientname", patientname);
        intent.putExtra("patientsex", patientsex);
        intent.putExtra("patientage", patientage);
        intent.putExtra("description", description);
        intent.putExtra("medicalRecordImages", medicalRecordImages);
        mDialogFragmentProgresss.dismiss();
        // Request code 103. When this screen gets RESULT_OK back for it, onActivityResult finishes
        // it.
        startActivityForResult(intent, 103);

    }

    /**
     * INTENT_TYPE 4 and request code 101. The result is read only when resultCode is -1, which
     * keeps it apart from the preview result that also uses 101.
     */
    public void toChoicePatient() {
        Intent intent = new Intent(mContext, SearchPatientActivity.class);
        intent.putExtra("INTENT_TYPE", 4);
        startActivityForResult(intent, 101);
    }


    /**
     * 刷新界面
     *
     * @param medicalRecord
     */
    private void refreshMedicalREcordDetailsUI(MedicalRecord medicalRecord) {

        // Copies the record's name, sex, age, symptom text and images into the fields and the
        // form. The other values it reads are not applied.
        String id = medicalRecord.getId();//病历ID
        String name = medicalRecord.getName();//姓名
        String sex = medicalRecord.getSex();//性别
        String age = medicalRecord.getAge();//年龄
        String zhengzhuang = medicalRecord.getZhengzhuang();//症状描述
        String topic = medicalRecord.getTopic();//会诊主题
        String ismarry = medicalRecord.getIsmarry();//是否结婚
        String members = medicalRecord.getHun();
        medicalRecordImages = medicalRecord.getBlimages();//病历图片


        patientname = name;
        patientsex = sex;
        patientage = age;
        description = zhengzhuang;

        nameEdit.setText(patientname);
        ageEdit.setText(patientage);

        // Sex values other than 男 or 女 leave both buttons as they were.
        if (patientsex.equals("男")) {
            boyBtn.setChecked(true);
            girlBtn.setChecked(false);
        } else if (patientsex.equals("女")) {
            boyBtn.setChecked(false);
            girlBtn.setChecked(true);
        }
        detailsEdit.setText(description);

        if (medicalRecordImages.startsWith("http")) {
            selImageList.clear();
            if (medicalRecordImages.contains(",") | medicalRecordImages.contains(";")) {
                String[] imgArr = new String[0];
                if (medicalRecordImages.contains(",")) {
                    imgArr = medicalRecordImages.split(",");
                } else if (medicalRecordImages.contains(";")) {

                    imgArr = medicalRecordImages.split(";");
                }
                for (int i = 0; i < imgArr.length; i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgArr[i];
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the grid picker. New picks are appended to the existing selection rather
        // than replacing it.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                LogUtil.d(TAG, "添加图片返回 images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                if (images != null) {
                    LogUtil.d(TAG, "images.size()==" + images.size() + "selImageList.size()==" + selImageList.size());
                    uploadImageList.clear();
                    httpImageList.clear();
                    medicalRecordImages = "";
                    // Appending happens before the split, so the whole list, old and new items
                    // alike, is reclassified below.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);


                    if (selImageList != null && selImageList.size() > 0) {
                        mDialogFragmentProgresss.show(getFragmentManager(), null);

                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);
                            // Items starting with "http" are already on the server. Every other
                            // path is treated as a local file to upload.
                            if (imageItem.path.startsWith("http")) {
                                //如果是http路径
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        // If any local item exists, the URL string is built in the upload
                        // callback. Otherwise the http paths are joined here, for example "u1" and
                        // "u2" become "u1;u2;" and then "u1;u2" once the trailing ";" is cut.
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadImage1();
                        } else {
                            medicalRecordImages = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                medicalRecordImages = medicalRecordImages + httpImageList.get(i).path + ";";
                            }
                            if (medicalRecordImages.endsWith(";")) {
                                int lastIndex = medicalRecordImages.length() - 1;
                                String substring = medicalRecordImages.substring(0, lastIndex);
                                medicalRecordImages = substring;
                            }
                        }
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            // Preview result: the returned list replaces the selection, so deletions made in the
            // preview take effect here.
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
                    mDialogFragmentProgresss.show(getFragmentManager(), null);

                    for (int i = 0; i < selImageList.size(); i++) {
                        ImageItem imageItem = selImageList.get(i);
                        LogUtil.d(TAG, "imageItem==" + imageItem.toString());
                        if (imageItem.path.startsWith("http")) {
                            //如果是http路径
                            if (!httpImageList.contains(imageItem.path)) {
                                httpImageList.add(imageItem);
                            }
                        } else {
                            uploadImageList.add(imageItem);
                        }
                    }

                    // Same split as above. In this branch the http-only path also dismisses the
                    // progress dialog itself.
                    if (uploadImageList != null && uploadImageList.size() > 0) {
                        uploadImage1();
                    } else {
                        medicalRecordImages = "";
                        for (int i = 0; i < httpImageList.size(); i++) {
                            medicalRecordImages = medicalRecordImages + httpImageList.get(i).path + ";";
                        }
                        if (medicalRecordImages.endsWith(";")) {
                            int lastIndex = medicalRecordImages.length() - 1;
                            String substring = medicalRecordImages.substring(0, lastIndex);
                            medicalRecordImages = substring;
                        }
                        mDialogFragmentProgresss.dismiss();
                    }
                } else {
                    // Preview returned an empty list, so no image URLs will be sent.
                    medicalRecordImages = "";

                }

            }
        }

        // -1 is Activity.RESULT_OK. Both the patient picker and the second step report it.
        if (resultCode == -1) {

            // Patient picker result. Only the consultation theme is put into the form; the record
            // ID and mdtID are stored in fields and logged.
            if (requestCode == 101) {
                if (data != null) {
                    medicalRecordID = data.getStringExtra("medicalRecordID");
                    String medicalRecordName = data.getStringExtra("medicalRecordName");
                    mdtID = data.getStringExtra("mdtID");
                    consultation_theme = data.getStringExtra("consultationTheme");//会诊主题
                    titleEdit.setText(consultation_theme);
                    LogUtil.d(TAG, "medicalRecordID==" + medicalRecordID + "    medicalRecordName==" + medicalRecordName);
                    LogUtil.d(TAG, "mdtID==" + mdtID + "    consultation_theme==" + consultation_theme);
                }
            }
            // The second step finished with RESULT_OK, so this screen closes as well.
            if (requestCode == 103) {
                finish();
            }
        }
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);
    }

    /**
     * Uploads every non-http item in uploadImageList. Because the split is redone after each
     * result, local items still in the list are sent again on every pick or preview result.
     */
    public void uploadImage1() {
        OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        // Builds one File per local path, in the same order as uploadImageList.
        File[] multiFile = new File[uploadImageList.size()];
        for (int i = 0; i < multiFile.length; i++) {
            File f = new File(uploadImageList.get(i).path);
            multiFile[i] = f;
        }
        ossUtils.saveFileList(multiFile);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> imagePaths) {
                LogUtil.d(TAG, "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());
                LogUtil.d(TAG, "httpImageList.size()===" + httpImageList.size() + "    uploadImageList.size()==" + uploadImageList.size());
                // Rebuilds the string with the existing http URLs first and the returned upload
                // URLs after them, whatever the grid order. For example, http "u1" plus uploaded
                // "n1" gives "u1;n1" after the trim.
                medicalRecordImages = "";
                for (int i = 0; i < httpImageList.size(); i++) {
                    medicalRecordImages = medicalRecordImages + httpImageList.get(i).path + ";";
                }
                for (int i = 0; i < imagePaths.size(); i++) {
                    medicalRecordImages = medicalRecordImages + imagePaths.get(i) + ";";
                    LogUtil.d(TAG, "上传成功==========图片是===" + imagePaths.get(i));
                }
                LogUtil.d(TAG, "medicalRecordImages===" + medicalRecordImages + "imagePaths.size()===" + imagePaths.size() + "    selImageList.size()==" + selImageList.size());
                // Closes the dialog only when the number of returned URLs equals the number of
                // files sent.
                if (imagePaths.size() == uploadImageList.size()) {
                    LogUtil.d(TAG, "药物图片上传成功==========medicalRecordImages===" + medicalRecordImages);
                    mDialogFragmentProgresss.dismiss();
                }
                LogUtil.d(TAG, "上药物图片上传成功传成功==========medicalRecordImages===" + medicalRecordImages);
                if (medicalRecordImages.endsWith(";")) {
                    int lastIndex = medicalRecordImages.length() - 1;
                    String substring = medicalRecordImages.substring(0, lastIndex);
                    medicalRecordImages = substring;
                }
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }

    /**
     * Back closes the screen at once; the confirmation dialog below is not used on this path.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Cancel only dismisses the dialog, and confirm finishes this activity.
     */
    public void showExitConsultationDialog() {
        new SweetAlertDialog(mContext, 1).setTitleText("放弃会诊并退出？")
                .setContentText("").setCancelText(mContext.getResources().getString(R.string.cancel))
                .setConfirmText(mContext.getResources().getString(R.string.confirm))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                UpdateConsultationActivity.this.finish();
            }
        })
                .show();
    }

    /**
     * Sends a delete request for the given ID. Only return code "10000" shows a toast and
     * finishes; other codes do nothing. Exceptions, for example from a null return code, are
     * caught and printed.
     */
    public void deleteConsultationRequest(String consultationID) {
        BaseAllRequest<BaseBean> baseBeanBaseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("删除会诊");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baseBeanBaseAllRequest.startBaseAllRequest(RequestManage.deleteConsultation(UserCache.getAppUserToken(), consultationID));
    }

    /**
     * Fetches the consultation with the cached user token. Return code "10000" fills the form.
     * Code "30001" with the token-invalid message clears the cached token, login flag, login type
     * and phone number. Any other code shows the server message.
     */
    public void getOrderDetails(String consultationID) {
        String token = UserCache.getAppUserToken();
        BaseAllRequest<ConsultationRequestDetails> consultationRequestDetailsBaseAllRequest = new BaseAllRequest<ConsultationRequestDetails>() {
            @Override
            public void onRequest(ConsultationRequestDetails consultationRequestDetails) {
                LogUtil.d(TAG, "consultationRequestDetails.toString()==" + consultationRequestDetails.toString());
                try {
                    String returncode = consultationRequestDetails.getReturncode();
                    String msg = consultationRequestDetails.getMsg();
                    if (returncode.equals("10000")) {
                        Consultation consultationList = consultationRequestDetails.getData();
                        refreshUI(consultationList);
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        List<String> getearchConsultationList = new ArrayList<String>();
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network no request is sent, so the form stays empty apart from a toast.
        if (NetUtil.isNetworkEnable(mContext)) {
            consultationRequestDetailsBaseAllRequest.startBaseAllRequest(RequestManage.getConsultationRequestDetails(token, consultationID, ""));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }

    /**
     * These locals shadow the activity fields, so only medicalRecordImages (through this.) is
     * updated here. clickNext rereads the other values from the views when the user submits.
     */
    private void refreshUI(Consultation consultation) {
        String id = consultation.getId();//会诊ID
        String consultation_theme = consultation.getTopic();//会诊主题
        String patientname = consultation.getName();//患者姓名
        String patientsex = consultation.getSex();//患者性别
        String age = consultation.getAge();//年龄
        String member = consultation.getMember();
        String description = consultation.getZhengzhuang();//症状描述
        String huizhentime = consultation.getHuizhentime();//会诊时间
        String conclusion = consultation.getDiagnose();//确认诊断
        String starttime = consultation.getStarttime();
        String membercount = consultation.getMembercount();
        String canyucount = consultation.getCanyucount();
        String iscanyu = consultation.getIscanyu();
        String status = consultation.getStatus();//会诊状态
        this.medicalRecordImages = consultation.getImages();//会诊图片
        String isfaqi = consultation.getIsfaqi();//是否是发起的会诊
        String faqiname = consultation.getFaqiname();//发起者名称
        String canyuname = consultation.getCanyuname();
        String mdtgroupid = consultation.getMdtgroupid();
        String jinru = consultation.getJinru();

        nameEdit.setText(patientname);
        titleEdit.setText(consultation_theme);
        detailsEdit.setText(description);
        ageEdit.setText(age);
        // Sets both buttons explicitly, so a sex value other than 男 or 女 leaves both unchecked.
        // clickNext then keeps patientsex at its previous value, which is the initial "" unless it
        // was set earlier.
        boyBtn.setChecked("男".equals(patientsex));
        girlBtn.setChecked("女".equals(patientsex));
        // Same parsing as in refreshMedicalREcordDetailsUI: only when the string starts with
        // "http", splitting on "," first and otherwise on ";".
        if (medicalRecordImages.startsWith("http")) {
            selImageList.clear();
            if (medicalRecordImages.contains(",") | medicalRecordImages.contains(";")) {
                String[] imgArr = new String[0];
                if (medicalRecordImages.contains(",")) {
                    imgArr = medicalRecordImages.split(",");
                } else if (medicalRecordImages.contains(";")) {

                    imgArr = medicalRecordImages.split(";");
                }
                for (int i = 0; i < imgArr.length; i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgArr[i];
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
