/*
 * Full-screen image pager built on the image picker's preview base class. It hides the top bar and
 * keeps a page counter in step with the pager. The btn_del button and a long press both open a
 * confirmation dialog; confirming downloads the current image with OkGo and, once a file arrives,
 * broadcasts a media scan for its path. A single tap finishes the screen. Back returns the image
 * list under extra_image_items with result code 1005.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.io.File;

/**
 * 图片预览界面
 */
public class ImagePreviewActivity extends ImagePreviewBaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView mBtnDel = (ImageView) findViewById(R.id.btn_del);
        mBtnDel.setOnClickListener(this);
        mBtnDel.setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        topBar.setVisibility(View.GONE);
        // The counter is 1-based: at position 0 of 3 images it formats preview_image_count with 1
        // and 3.
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentPosition in step with the page on screen, so saveImage downloads
                // the image the user is looking at.
                mCurrentPosition = position;
                mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_del) {
            showDeleteDialog();
        }else if (i==R.id.btn_back){
            this.onBackPressed();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImagePreviewActivity.this);
        builder.setTitle("提示");
        builder.setMessage("要保存这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveImage();
            }
        });
        builder.show();
    }
    /**
     * Names the file after the last path segment. lastIndexOf points at the slash itself, so
     * ".../a/b.jpg" gives "/b.jpg" with a leading slash. A path with no slash keeps the default
     * name.
     */
    public void saveImage() {
        ImageItem currentImageItem = mImageItems.get(mCurrentPosition);
        String downUrl = currentImageItem.path;
        String filename = "test1021.jpg";
        if (downUrl.contains("/")){
            filename = downUrl.substring(downUrl.lastIndexOf("/"),downUrl.length());
        }
        download(currentImageItem.path,filename);

    }




    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("extra_image_items",mImageItems);
        setResult(1005,intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public void onImageSingleTap() {
        finish();
    }

    @Override
    public void onImageLongClick() {
        showDeleteDialog();
    }
    // 最后通知图库更新
    public static Uri notifyMediaScanner(Context paramContext, String paramString)
    {
        LogUtil.i( "notifyMediaScanner", "更新图库 图片路径==" + paramString);
        try
        {
            paramContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + paramString)));
        }
        catch (Exception localException)
        {
        }
        return null;
    }


    /**
     * The request is tagged with this activity. Only onSuccess is overridden; it shows the toast
     * and starts the scan only when the body file is non-null, and it logs the message and code
     * either way.
     */
    public void  download (String downUrl ,String filename ){
        LogUtil.d("TEST", "downUrl==========" + downUrl + "filename===" + filename);
        OkGo.<File>get(downUrl).tag(this).execute(new FileCallback(filename) {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.d("TEST", " response.body()==========" + response.body());
                File file = response.body();
                if (file!=null){
                    ToastUtil.showToast("下载成功");
                    notifyMediaScanner(ImagePreviewActivity.this,file.getAbsolutePath());
                }

                LogUtil.d("TEST", " response.message()==========" + response.message());
                LogUtil.d("TEST", " response.code()==========" + response.code());

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
