/*
 * Checks the user's face against the face service. A photo comes from either the camera or the
 * image picker; it is scaled, shown, compressed to JPEG and sent through a FaceRequest. onClick
 * starts one of the two sources, and onActivityResult routes the returned picture into verify. The
 * listener inside verify either finishes with a result or asks for another photo. The speech
 * utility is set up in onCreate before the FaceRequest is made.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.iflytek.cloud.FaceRequest;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 刷脸验证: takes a face photo (camera or album) and verifies it against the face registered for
 * the cached phone number. A pass returns RESULT_OK with "isverify" "1".
 */
public class FaceVideoActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes tell the two photo sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;
    private String TAG = FaceVideoActivity2.class.getSimpleName();
    private FaceRequest mFaceRequest;
    private ImageView faceIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_video2);
        // This runs before the FaceRequest below is created; the app id comes from a string
        // resource.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        mContext = this;
        mFaceRequest = new FaceRequest(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        setHeadTitle("人脸验证");
        setHeadleftBackgraud(R.drawable.icon_returned);
        faceIv = (ImageView) findViewById(R.id.faceIv);
        findViewById(R.id.cameraBtn).setOnClickListener(this);
        findViewById(R.id.albumBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cameraBtn) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles the capture intent, startActivityForResult would throw, so the
            // user is told instead.
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtil.showToast("没有可用的相机");
                return;
            }
            // With no output location given, the camera app returns only a small thumbnail bitmap
            // in the "data" extra, which is what onActivityResult reads.
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (v.getId() == R.id.albumBtn) {
            // The picker is a shared instance, so this one-image limit stays set for its later
            // users.
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(mContext, ImageGridActivity.class), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker may return no intent at all.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data.getExtras() != null) {
            verify((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                verify(decode(images.get(0).path));
            }
        }
    }

    /** Decodes the picture with its longer side brought to about 1024 px, as the registration does. */
    private Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // The sample size is the larger side divided by 1024, rounded up, with a minimum of 1. A
        // 3000×4000 photo gives ceil(3.9) = 4, so about 750×1000. An unreadable file leaves the
        // sizes at -1, which also yields 1, and the second decode then returns null.
        opts.inSampleSize = Math.max(1, (int) Math.ceil(
                Math.max((double) opts.outWidth / 1024f, (double) opts.outHeight / 1024f)));
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    private void verify(Bitmap image) {
        // A null bitmap, from a missing thumbnail or an undecodable file, stops here with a
        // message.
        if (image == null) {
            ToastUtil.showToast("图片信息无法正常获取！");
            return;
        }
        faceIv.setImageBitmap(image);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The photo is sent as JPEG at quality 80.
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // The face is checked against the one registered under the cached phone number.
        mFaceRequest.setParameter("auth_id", UserCache.getAppPhoneNumber());
        mFaceRequest.setParameter("sst", "verify");
        mFaceRequest.sendRequest(baos.toByteArray(), new RequestListener() {
            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                try {
                    JSONObject object = new JSONObject(new String(buffer, "utf-8"));
                    LogUtil.d(TAG, object.toString());
                    // All three must hold: ret is 0, rst is "success" and verf is true. A reply
                    // without "ret" throws and is only printed, with no message to the user.
                    if (object.getInt("ret") == 0 && "success".equals(object.optString("rst")) && object.optBoolean("verf")) {
                        ToastUtil.showToast("通过验证");
                        // The caller receives "isverify" "1" only on a pass; every other way out
                        // of this screen leaves no result set.
                        setResult(RESULT_OK, new Intent().putExtra("isverify", "1"));
                        finish();
                    } else {
                        ToastUtil.showToast("验证不通过，请重新拍摄");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted(SpeechError error) {
                // Errors from the SDK are shown to the user in the SDK's own words.
                if (error != null) {
                    ToastUtil.showToast(error.getPlainDescription(true));
                }
            }
        });
    }
}
