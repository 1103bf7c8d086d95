/*
 * Collects a patient referral request: patient name, age, phone, sex, free-text description, up to
 * nine photos, and whether the referral targets a doctor, a hospital team or no one. Photos picked
 * or previewed through the ImagePicker screens land in selImageList, which is split into remote
 * items (paths starting with "http") and local files. Local files are uploaded through OssUtils,
 * and the returned URLs are joined with the remote paths into the imagepath string. Doctor and
 * hospital ids come back from SearchDoctorActivity under request codes 4 and 5. The bottom button
 * validates the fields and sends everything through submitReferralRequest; a taskID passed in the
 * launching intent prefills the form from the task details request.
 */
package com.cydatra.doctor.ui.task.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.model.TaskDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.task.adapter.ImagePickerAdapter;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.doctor.utils.OssUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.DialogFragmentProgresss;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 转诊申请
 */


public class ReferralActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private String TAG = ReferralActivity.class.getSimpleName();

    @BindView(R.id.nameEdit)
    EditTextWithCompound nameEdit;
    @BindView(R.id.ageEdit)
    EditTextWithCompound ageEdit;
    @BindView(R.id.phoneEdit)
    EditTextWithCompound phoneEdit;
    @BindView(R.id.detailsEdit)
    EditText detailsEdit;
    @BindView(R.id.bottomBtn)
    Button bottomBtn;
    @BindView(R.id.boyRtn)
    RadioButton boyRtn;
    @BindView(R.id.girlRtn)
    RadioButton girlRtn;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.directed_referral_rtn)
    RadioButton directedReferralRtn;
    @BindView(R.id.doctor_rtn)
    RadioButton doctorRtn;
    @BindView(R.id.hospital_rtn)
    RadioButton hospitalRtn;
    @BindView(R.id.non_directional_referra_rtn)
    RadioButton nonDirectionalReferraRtn;
    @BindView(R.id.directional_layout)
    LinearLayout directionalLayout;
    @BindView(R.id.directed_group)
    RadioGroup directedGroup;
    @BindView(R.id.directed_type_group)
    RadioGroup directedTypeGroup;
    @BindView(R.id.doctor_layout)
    LinearLayout doctorLayout;
    @BindView(R.id.hospital_layout)
    LinearLayout hospitalLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.doctornameTv)
    TextView doctornameTv;
    @BindView(R.id.hospitalnameTv)
    TextView hospitalnameTv;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;

    /**
     * Grid adapter over selImageList, created in initAdapter; every change to the image list is
     * pushed to it through setImages.
     */
    private ImagePickerAdapter adapter;

    /**
     * Single progress dialog shared by image uploads and by the final submission; it is shown
     * before each and dismissed from the result or upload callbacks.
     */
    private DialogFragmentProgresss mDialogFragmentProgresss;

    /**
     * Every image currently shown in the grid, both remote URLs and local files; initAdapter
     * creates it, and picker results and refreshUI add to it.
     */
    private ArrayList<ImageItem> selImageList; //当前选择照片的集合

    private String[] physicalExaminationArray = {""};

    /**
     * toSearch reuses its own type argument (4 or 5) as a request code, so these two codes must
     * not collide with those values.
     */
    public static final int REQUEST_CODE_SELECT=100;//选择图片的请求码
    public static final int REQUEST_CODE_PREVIEW=101;//预览图片的请求码

    /**
     * Only cleared on submit; the image URLs actually sent are kept in imagepath instead.
     */
    public List<String> imagePaths = new ArrayList<>();

    /**
     * Rebuilt from selImageList after each picker or preview result; holds the items whose path
     * does not start with "http", and it is handed to OssUtils for upload.
     */
    private ArrayList<ImageItem> uploadImageList = new ArrayList<>();//存放需要上传的集合
    /**
     * Rebuilt alongside uploadImageList and holds the items whose path starts with "http"; their
     * paths go into imagepath as they are, without being uploaded.
     */
    private ArrayList<ImageItem> httpImageList = new ArrayList<>();//存放已经上传的集合

    /**
     * Last list returned by the picker or the preview screen; it is read only inside
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Total image cap; before each pick the picker limit is set to this minus the images already
     * chosen, e.g. 9 - 4 = 5.
     */
    private int maxImgCount = 9;               //允许选择图片最大数

    /**
     * Position value the click listeners treat as the add-image tile; any other position opens the
     * preview at that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request fields sent by submitReferralRequest: the text fields are read from the inputs when
     * the bottom button is pressed, and patientsex is set by the sex radio group or getType.
     */
    String patientname = "";
    String patientsex = "";
    String patientage = "";
    String description = "";
    /**
     * Image URLs joined into one string, by ";" in the onActivityResult and uploadImage1 paths or
     * by "," in uploadImage; empty when no images are chosen.
     */
    String imagepath = "";
    String patientphone = "";
    /**
     * Ids returned from the search screen under request code 4 (did, doctor) and 5 (tid, hospital
     * team); only the one matching type is checked on submit.
     */
    String did = "";
    String tid = "";
    /**
     * Referral type sent to the server: "1" not directed, "2" directed to a doctor, "3" directed
     * to a hospital team; it stays empty until getType or a radio listener sets it.
     */
    String type = "";

    private String hospitalname = "";
    private String doctorname = "";

    /**
     * Read from the launching intent; taskID selects which task details prefill the form, and
     * taskNo is passed unchanged with the referral.
     */
    private String taskID = "";
    private String taskNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);

        // initData can start the task details request, whose callback refreshUI writes into
        // selImageList and adapter; those are only created later, by initAdapter.
        initView();
        initData();
        initImagePicker();
        initWidget();
        initAdapter();
    }

    //初始化选择图片含的控件
    private void initImagePicker() {
        // The picker is a shared singleton, so these settings carry over into the
        // ImageGridActivity and preview screens started from here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);                   //显示拍照按钮
        imagePicker.setCrop(true);                         //允许裁剪
        imagePicker.setSaveRectangle(true);                //是否按矩形区域保存
        // Starting cap of 9; the click handlers overwrite it with the remaining count before each
        // pick.
        imagePicker.setSelectLimit(maxImgCount);           //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        // Crop frame of 800 by 800 pixels; the cropped result is written out at 1000 by 1000.
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                      //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素
    }

    /**
     * Wires the input types, the progress dialog, the three-column image grid and the three radio
     * groups, then applies the initial radio state by hand, because the checked-change listeners
     * only fire on later changes.
     */
    private void initView() {
        //设置输入框只能输入数字
        ageEdit.setInPutType(2);
        phoneEdit.setInPutType(2);

        mDialogFragmentProgresss = new DialogFragmentProgresss();
        mDialogFragmentProgresss.setContent("正在提交,请稍等");

        // Three columns, so the nine-image maximum fills three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);

        //是否指定
        directedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The visibility is chosen by reading both buttons again rather than trusting
                // checkedId, so the result follows whichever button is checked at that moment.
                switch (checkedId) {
                    case R.id.directed_referral_rtn:
                        // Picks "2" or "3" from the doctor/hospital group; if neither is checked,
                        // type keeps its earlier value.
                        getType();
                        if (nonDirectionalReferraRtn.isChecked()) {
                            //隐藏
                            directionalLayout.setVisibility(View.GONE);
                        } else if (directedReferralRtn.isChecked()) {
                            //显示
                            directionalLayout.setVisibility(View.VISIBLE);

                        }
                        break;
                    case R.id.non_directional_referra_rtn:

                        //隐藏指定类型
                        type = "1";
                        // Same visibility check as the directed case, so with the non-directed
                        // button checked the doctor/hospital section is hidden.
                        if (nonDirectionalReferraRtn.isChecked()) {
                            //隐藏
                            directionalLayout.setVisibility(View.GONE);
                        } else if (directedReferralRtn.isChecked()) {
                            //显示
                            directionalLayout.setVisibility(View.VISIBLE);

                        }
                        break;
                }
            }
        });

        // Both cases run the same visibility check and differ only in the type they set: "2" for
        // the doctor button, "3" for the hospital button; any other id leaves type unchanged.
        directedTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.doctor_rtn:
                        if (doctorRtn.isChecked()) {
                            //隐藏医院的选择,显示医生的选择
                            hospitalLayout.setVisibility(View.GONE);
                            doctorLayout.setVisibility(View.VISIBLE);
                        } else if (hospitalRtn.isChecked()) {
                            //显示医院的选择,隐藏医生的选择
                            hospitalLayout.setVisibility(View.VISIBLE);
                            doctorLayout.setVisibility(View.GONE);
                        }
                        type = "2";
                        break;
                    case R.id.hospital_rtn:
                        if (doctorRtn.isChecked()) {
                            //隐藏医院的选择,显示医生的选择
                            hospitalLayout.setVisibility(View.GONE);
                            doctorLayout.setVisibility(View.VISIBLE);
                        } else if (hospitalRtn.isChecked()) {
                            //显示医院的选择,隐藏医生的选择
                            hospitalLayout.setVisibility(View.VISIBLE);
                            doctorLayout.setVisibility(View.GONE);
                        }
                        type = "3";
                        break;
                    default:

                        break;
                }

            }
        });

        // Restyles both sex buttons so that only the checked one has the selected background and
        // green text, and stores the checked button's trimmed label as patientsex.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.girlRtn) {

                    //选择女性 女性按钮选中背景,字体绿色
                    girlRtn.setBackgroundResource(R.drawable.icon_sex_choiced);
                    girlRtn.setTextColor(Color.parseColor("#FF4BCCBC"));

                    //男性未选中背景，字体灰色

                    boyRtn.setTextColor(Color.parseColor("#ff999999"));
                    boyRtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);

                    patientsex = girlRtn.getText().toString().trim();

                } else if (checkedId == R.id.boyRtn) {

                    //选择男性 男性按钮选中背景,字体绿色;女性字体灰色
                    boyRtn.setTextColor(Color.parseColor("#FF4BCCBC"));

                    girlRtn.setTextColor(Color.parseColor("#ff999999"));


                    boyRtn.setBackgroundResource(R.drawable.icon_sex_choiced);
                    girlRtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);

                    patientsex = boyRtn.getText().toString().trim();
                }
            }
        });

        // Same styling as the listener, applied once for whatever button the layout checks first.
        if (sexGroup.getCheckedRadioButtonId() == R.id.girlRtn) {
            girlRtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlRtn.setTextColor(Color.parseColor("#FF4BCCBC"));

            //男性未选中背景，字体灰色

            boyRtn.setTextColor(Color.parseColor("#ff999999"));
            boyRtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.boyRtn) {
            //选择男性 男性按钮选中背景,字体绿色;女性字体灰色
            boyRtn.setTextColor(Color.parseColor("#FF4BCCBC"));

            girlRtn.setTextColor(Color.parseColor("#ff999999"));


            boyRtn.setBackgroundResource(R.drawable.icon_sex_choiced);
            girlRtn.setBackgroundResource(R.drawable.icon_sex_unchoiced);
        }

        // Sets patientsex and type from the radio groups as they stand after inflation, before any
        // user input.
        getType();

        nameEdit.setRightful(null);

        ageEdit.setRightful(null);

        phoneEdit.setRightful(null);

        // Only the doctor/hospital sub-layouts are adjusted here; directionalLayout keeps the
        // visibility given by the layout until directedGroup changes.
        if (directedReferralRtn.isChecked()) {
            if (doctorRtn.isChecked()) {
                //隐藏医院的选择,显示医生的选择
                hospitalLayout.setVisibility(View.GONE);
                doctorLayout.setVisibility(View.VISIBLE);
            } else if (hospitalRtn.isChecked()) {
                //显示医院的选择,隐藏医生的选择
                hospitalLayout.setVisibility(View.VISIBLE);
                doctorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Derives patientsex from the checked sex button's label and type from the two referral
     * groups; a group with nothing checked leaves its field unchanged.
     */
    private void getType() {
        if (sexGroup.getCheckedRadioButtonId() == R.id.boyRtn) {
            patientsex = boyRtn.getText().toString().trim();
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.girlRtn) {
            patientsex = girlRtn.getText().toString().trim();
        }

        //是否指定
        if (directedGroup.getCheckedRadioButtonId() == R.id.directed_referral_rtn) {
            if (directedTypeGroup.getCheckedRadioButtonId() == R.id.doctor_rtn) {
                type = "2";
            } else if (directedTypeGroup.getCheckedRadioButtonId() == R.id.hospital_rtn) {
                type = "3";
            }
        } else if (directedGroup.getCheckedRadioButtonId() == R.id.non_directional_referra_rtn) {
            //隐藏指定类型
            type = "1";
        }
    }

    /**
     * Creates a fresh empty selImageList and a new adapter over it, so calling this again drops
     * every image already chosen.
     */
    private void initAdapter() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //打开选择,本次允许选择的数量
                if (position != IMAGE_ITEM_ADD) {
                    Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                    // The preview screen receives the adapter's full list and the tapped index,
                    // and it returns the remaining list with RESULT_CODE_BACK under
                    // REQUEST_CODE_PREVIEW.
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                } else {
                    // Only the remaining slots may be picked, e.g. 9 - 7 = 2, so the grid never
                    // passes maxImgCount.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    //初始化数据
    private void initData() {
        // Sets the header, reads the task extras and, when taskID is present, requests the task
        // details for prefilling.
        setHeadTitle(R.string.apply_for_referral);
        setHeadleftBackgraud(R.drawable.icon_returned);

        Intent intent = getIntent();

        taskID = intent.getStringExtra("taskID");
        taskNo = intent.getStringExtra("taskNo");

        if (!TextUtils.isEmpty(taskID)) {
            //请求任务详情
            getTaskDetails(taskID);
        }

        // In non-release builds the form is filled with random names, ages and text plus fixed
        // sample ids and image values, so a submission can be made without typing.
        if (!DoctorConfig.RELEASE) {
            //测试数据
            nameEdit.setText("张" + getRandom(1, 20));
            ageEdit.setText(getRandom(20, 80));
            phoneEdit.setText("17100000000");
            did = "84b14fcc268411e8912b00163e00b3a0";
            doctornameTv.setText("测试医生");
            imagepath = "http://oss.example/test/sample.jpg";
            detailsEdit.setText(getRandom(1, 20) + "" + getRandom(1, 20) + "" + getRandom(1, 20) + "" + getRandom(1, 20));
        }

    }

    /**
     * Returns a random integer from min to max inclusive as a String, used for test data.
     */
    public String getRandom(int min, int max) {

        Random random = new Random();

        // For getRandom(20, 80), nextInt(80) gives 0..79, modulo 61 gives 0..60, and adding 20
        // gives 20..80; for getRandom(1, 20) the modulo by 20 changes nothing, giving 1..20.
        return String.valueOf(random.nextInt(max) % (max - min + 1) + min);
    }

    /**
     * Handles three kinds of result: newly picked images, the image list coming back from preview,
     * and a doctor or hospital chosen on the search screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picker returns only the newly selected images, so they are appended to the
                // existing list below rather than replacing it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                LogUtil.d(TAG,"添加图片返回 images.size()=="+images.size()+ "selImageList.size()=="+selImageList.size());
                if (images != null) {
                    LogUtil.d(TAG,"images.size()=="+images.size()+ "selImageList.size()=="+selImageList.size());
                    // Both split lists and imagepath are rebuilt from scratch from the full
                    // selImageList, so images uploaded earlier are counted again.
                    uploadImageList.clear();//清除所有的数据
                    httpImageList.clear();
                    imagepath = "";

                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                    //判断当前已选集合是否有数据
                    if (selImageList != null && selImageList.size() > 0) {
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        //遍历当前已选的集合,网络图片添加到httpImageList,本地图片添加到uploadImageList
                        for (int i = 0; i < selImageList.size(); i++) {
                            // Items are split by path prefix: paths starting with "http" are
                            // already on the server, and everything else is treated as a local
                            // file to upload.
                            ImageItem imageItem = selImageList.get(i);
                            //判断如果是以http开头的网络图片链接,就不用上传直接拼接到字符串中就ok
                            if (imageItem.path.startsWith("http")) {
                                httpImageList.add(imageItem);
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        //上传集合的大小大于0再去上传
                        if (uploadImageList != null && uploadImageList.size() > 0) {

                            // Uploads the local files; its callback rebuilds imagepath from
                            // httpImageList plus the returned URLs and closes the dialog.
                            uploadImage1();

                        } else {
                            //如果集合大小为0 那么拼接字符串中的httpImageList中的集合
                            imagepath = "";
                            // With no local files, imagepath is just the remote paths joined by
                            // ";", e.g. "u1;u2;" trimmed to "u1;u2".
                            for (int i = 0; i < httpImageList.size(); i++) {
                                imagepath += httpImageList.get(i).path + ";";
                            }

                            //去除字符串的最后一个;
                            if (imagepath.endsWith(";")) {
                                imagepath = imagepath.substring(0, imagepath.length() - 1);
                            }
                        }
                    }

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片的返回结果
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview screen returns the whole remaining list, including any deletions, so
                // selImageList is replaced, not appended to.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                LogUtil.d(TAG,"预览图片返回 images.size()=="+images.size()+ "selImageList.size()=="+selImageList.size());
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                    LogUtil.d(TAG,"images.size()=="+images.size()+ "selImageList.size()=="+selImageList.size());
                    uploadImageList.clear();//清除所有的数据
                    httpImageList.clear();
                    imagepath = "";

                    adapter.setImages(selImageList);

                    //判断当前已选集合是否有数据
                    if (selImageList != null && selImageList.size() > 0) {
                        mDialogFragmentProgresss.show(getFragmentManager(), null);
                        //遍历当前已选的集合,网络图片添加到httpImageList,本地图片添加到uploadImageList
                        for (int i = 0; i < selImageList.size(); i++) {
                            ImageItem imageItem = selImageList.get(i);


                            LogUtil.d(TAG,"imageItem=="+imageItem.toString());

                            //判断如果是以http开头的网络图片链接,就不用上传直接拼接到字符串中就ok
                            if (imageItem.path.startsWith("http")) {
                                if (!httpImageList.contains(imageItem.path)) {

                                    httpImageList.add(imageItem);
                                }
                            } else {
                                uploadImageList.add(imageItem);
                            }
                        }

                        //上传集合的大小大于0再去上传
                        if (uploadImageList != null && uploadImageList.size() > 0) {
                            uploadImage1();
                        } else {
                            //如果集合大小为0 那么拼接字符串中的httpImageList中的集合
                            imagepath = "";
                            for (int i = 0; i < httpImageList.size(); i++) {
                                imagepath += httpImageList.get(i).path + ";";
                            }

                            //去除字符串的最后一个;
                            if (imagepath.endsWith(";")) {
                                imagepath = imagepath.substring(0, imagepath.length() - 1);
                            }

                            // No upload is needed on this path, so the dialog shown above is
                            // closed here.
                            mDialogFragmentProgresss.dismiss();
                        }
                    } else {
                        // All images were removed in the preview, so no image URLs are sent.
                        imagepath = "";
                    }
                }
            }
        }

        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);

        // -1 is Activity.RESULT_OK; the request code is the type passed to toSearch, and the
        // search screen returns "name" and "id" extras.
        if (resultCode == -1 && data != null) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            LogUtil.d(TAG, "name==" + name + "    id==" + id);

            switch (requestCode) {
                // A chosen doctor fills did and the doctor label; tid is not cleared here.
                case 4:
                    //选择医生
                    did = id;
                    doctorname = name;
                    doctornameTv.setText(doctorname);
                    break;
                // A chosen hospital team fills tid and the hospital label; did is not cleared
                // here.
                case 5:
                    //选择医院
                    tid = id;
                    hospitalname = name;
                    hospitalnameTv.setText(hospitalname);
                    break;
            }
        }
    }

    @OnClick({R.id.doctor_layout, R.id.hospital_layout, R.id.bottomBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Opening a search passes 4 or 5, which comes back as the requestCode that
            // onActivityResult switches on.
            case R.id.doctor_layout:
                //选择医生科室
                toSearch(4);
                break;
            case R.id.hospital_layout:
                //选择医院团队
                toSearch(5);
                break;
            case R.id.bottomBtn:

                // The text fields are read only at submit time; values set earlier by refreshUI do
                // not reach these fields until this point.
                patientname = nameEdit.getText().toString().trim();
                patientphone = phoneEdit.getText().toString().trim();
                patientage = ageEdit.getText().toString().trim();
                description = detailsEdit.getText().toString().trim();

                //验证手机号码的合法性
                if(!StringUtil.isPhone(patientphone)){
                    // The phone format is checked before the emptiness test below, so a bad phone
                    // number stops submission with its own message first.
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }

                // All four fields must be non-empty; a single empty one stops submission.
                if (TextUtils.isEmpty(patientname) |
                        TextUtils.isEmpty(patientphone) |
                        TextUtils.isEmpty(patientage) |
                        TextUtils.isEmpty(description)) {
                    ToastUtil.showToast("还没填写内容呢");
                    return;
                }

                imagePaths.clear();

                //类型
                if (type.equals("2")) {
                    // A doctor-directed referral needs a did, and a hospital-directed one needs a
                    // tid; type "1" or an empty type passes without either.
                    if (TextUtils.isEmpty(did)) {
                        ToastUtil.showToast("请选择医生");
                        return;
                    }
                }

                if (type.equals("3")) {
                    if (TextUtils.isEmpty(tid)) {
                        ToastUtil.showToast("请选择团队");
                        return;
                    }
                }

                //提交
                mDialogFragmentProgresss.show(getFragmentManager(), null);
                // imagepath is sent as it stands, so the image uploads started from
                // onActivityResult need to have finished for their URLs to be included.
                submitReferralRequest();
                break;
        }
    }

    //申请转诊数据
    public void submitReferralRequest() {
        // The user token from UserCache authenticates both server requests in this activity.
        String user = UserCache.getAppUserToken();

        LogUtil.d(TAG, "TYPE========" + type);

        //申请转诊的请求
        BaseAllRequest<BaseBean> request = new BaseAllRequest<BaseBean>() {
            // Closes the dialog first; returncode "10000" means success, which shows a toast, pops
            // the activities tracked by AppContext and finishes this screen, while any other code
            // shows the server message.
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "submitReferralRequest receive:" + baseBean.toString());

                try {

                    mDialogFragmentProgresss.dismiss();

                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();

                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("转诊任务成功");
                        AppContext.getInstance().popAllActivity();
                        ReferralActivity.this.finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        //请求申请转诊的数据
        request.startBaseAllRequest(RequestManage.referralByType(user,
                "id",
                patientname,
                patientsex,
                patientage,
                description,
                imagepath,
                patientphone,
                did,
                tid,
                type,
                taskNo));
    }

    //上传到oss, 得到所有的图片上传后的Url
    public void uploadImage() {
        // Same upload as uploadImage1, but joins the URLs with "," and submits the referral as
        // soon as the upload succeeds.
        OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(uploadImageList.get(i).path);
        }

        ossUtils.saveFileList(files);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> success) {

                // Remote paths go first, then the newly uploaded URLs, each followed by ",", and
                // the trailing comma is then cut.
                imagepath = "";
                //遍历去拼接字符串
                for (int i = 0; i < httpImageList.size(); i++) {
                    imagepath = imagepath + httpImageList.get(i).path+",";
                }

                for (int i = 0; i < success.size(); i++) {
                    LogUtil.d(TAG, "上传成功==========图片是===" + success.get(i));
                    imagepath += success.get(i) + ",";
                }

                if (imagepath.endsWith(",")) {
                    imagepath = imagepath.substring(0, imagepath.length() - 1);
                }

                submitReferralRequest();
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {

            }

        });
    }

    //跳转搜索页面
    public void toSearch(int type) {
        // Opens SearchDoctorActivity in doctor (4) or hospital (5) mode; the same number is the
        // request code for the result.
        Intent intent = new Intent(mContext, SearchDoctorActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        startActivityForResult(intent, type);
    }

    //任务的请求
    public void getTaskDetails(String taskId){
        // The request itself uses the taskID field rather than the taskId parameter; initData
        // passes that same field, so both hold the same value.
        String user = UserCache.getAppUserToken();
        //任务详情的请求
        BaseAllRequest<TaskDetails> request = new BaseAllRequest<TaskDetails>() {
             @Override
             public void onRequest(TaskDetails taskDetails) {
                 LogUtil.d(TAG, "taskDetails.toString()==" + taskDetails.toString());
                 try {
                     String  returncode = taskDetails.getReturncode();
                     String  msg = taskDetails.getMsg();

                     // On returncode "10000" the details prefill the form; any exception in
                     // handling the response, including in refreshUI, is caught and printed.
                     if (returncode.equals("10000")) {

                         TaskDetails.Details details = taskDetails.getData();
                         refreshUI(details);//刷新UI
                     }else{
                         ToastUtil.showToast(msg);
                     }

                 }catch (Exception e){
                     e.printStackTrace();
                 }
             }
        };

        //请求任务的详情
        if (NetUtil.isNetworkEnable(mContext)) {
            // Without a network connection no request is sent; only a toast is shown.
            request.startBaseAllRequest(RequestManage.getTaskDetails(user,taskID));
        }else {
            ToastUtil.showToast("网络不好，请检查网络");
        }
    }


    //刷新ui
    private void refreshUI(TaskDetails.Details details) {
        // These locals hide the fields of the same name, so only the inputs and imagepath are
        // updated here; the request fields are read from the inputs on submit.
        String patientname = details.getPatientname();
        String patientsex = details.getPatientsex();
        String patientage = details.getPatientage();
        details.getCreatetime();

        String description = details.getDescription();
        // The server's image string becomes the current imagepath, so submitting without touching
        // the images sends it back unchanged.
        imagepath = details.getImagepath();
        String patientphone = details.getPatientphone();

        nameEdit.setText(patientname);
        ageEdit.setText(patientage);
        phoneEdit.setText(patientphone);
        detailsEdit.setText(description);

        // Only the exact labels "男" and "女" check a sex button, which in turn fires the sex
        // listener; any other value leaves the current choice.
        if (patientsex.equals("男")) {
            boyRtn.setChecked(true);
        } else if (patientsex.equals("女")) {
            girlRtn.setChecked(true);
        }

        String patientInfoStr = mContext.getString(R.string.patient_info_str);
        String.format(patientInfoStr, patientname, patientsex, patientage, patientphone);

        // Server images are loaded only when the stored path starts with "http". They are split on
        // "," or ";" and added as remote items, so they are not uploaded again when they are
        // classified later.
        if (imagepath.startsWith("http")) {
            // A string containing "," or ";" is split into one image item per URL; otherwise the
            // whole string is a single image.
            if (imagepath.contains(",") || imagepath.contains(";")) {
                //截取字符串分割成集合
                String[] pathArray = imagepath.split("[,;]");
                for (int i = 0; i < pathArray.length; i++) {
                    ServiceFlow serviceFlow = new ServiceFlow();
                    serviceFlow.setName(pathArray[i]);
                    serviceFlow.setFinish("N");
                    serviceFlow.setId("" + i);
                    if (i == 0) {
                        serviceFlow.setFinish("Y");
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = pathArray[i];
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

    /**
     * Rebuilds the adapter through initAdapter, which also empties the image selection.
     */
    public void refreshAdapter() {
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the page start and resume to the Umeng analytics agent under the class name;
        // onPause reports the matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Same logic as the listener set in initAdapter: the add tile opens the picker with the
     * remaining slot count, and any other tile opens the preview.
     */
    @Override
    public void onItemClick(View view, int position) {

        //打开选择,本次允许选择的数量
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
     * Uploads every local file in uploadImageList, then rebuilds imagepath as the remote paths
     * followed by the uploaded URLs, all separated by ";".
     */
    public void uploadImage1(){
        OssUtils ossUtils = new OssUtils(mContext, uploadImageList);
        File[] files = new File[uploadImageList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(uploadImageList.get(i).path);
        }

        ossUtils.saveFileList(files);
        ossUtils.setOssCallBack(new OssUtils.OssCallBack() {
            @Override
            public void onSuccess(List<String> success) {
                // These logs record how the list sizes compare at the moment the upload callback
                // runs.
                LogUtil.d(TAG, "imagePaths.size()===" + success.size() + "    selImageList.size()==" + selImageList.size());
                LogUtil.d(TAG, "httpImageList.size()===" + httpImageList.size() + "    uploadImageList.size()==" + uploadImageList.size() );

                imagepath = "";
                //遍历去拼接字符串
                for (int i = 0; i < httpImageList.size(); i++) {
                    // This joins with ";", the same separator the no-upload branches of
                    // onActivityResult use. uploadImage joins with ",", and refreshUI splits
                    // server paths on either.
                    imagepath += httpImageList.get(i).path +";";
                }

                for (int i = 0; i < success.size(); i++) {
                    imagepath += success.get(i) +";";
                    LogUtil.d(TAG, "上传成功==========图片是===" + success.get(i));
                }
                LogUtil.d(TAG, "medicalRecordImages===" + imagepath +"imagePaths.size()===" + success.size() + "    selImageList.size()==" + selImageList.size());

                // The dialog is closed only when the number of returned URLs equals the number of
                // local files, e.g. 3 files and 3 URLs.
                if(success.size() == uploadImageList.size()){
                    LogUtil.d(TAG, "imagepath图片上传成功==========imagepath===" + imagepath );
                    mDialogFragmentProgresss.dismiss();
                }

                LogUtil.d(TAG, "上imagepath图片上传成功传成功==========imagepath===" + imagepath );
                //去除字符串的最后一个字符
                if (imagepath.endsWith(";")) {
                    imagepath = imagepath.substring(0, imagepath.length() - 1);
                }

            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                // On failure the dialog is closed and the user is asked to pick the images again;
                // imagepath stays as cleared by onActivityResult.
                mDialogFragmentProgresss.dismiss();
                ToastUtil.showToast("图片上传失败,请重新选择图片");
            }
        });
    }

    private void initWidget() {
    }
}
