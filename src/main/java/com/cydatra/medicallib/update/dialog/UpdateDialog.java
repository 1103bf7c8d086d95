/*
 * Update prompt whose chained setters must all be called before the first show(), because onCreate
 * copies the fields into the views only then. A tap on the main button starts
 * HttpRequest.download, whose main-thread callbacks drive the progress bar, the button text and
 * whether the button is enabled. On success the file is kept in downloaded and handed to install,
 * which opens the system installer through a FileProvider URI. The force flag, fixed in the
 * constructor, decides whether the dialog can be cancelled, whether "later" is shown and whether
 * the dialog stays open after the download.
 */
package com.cydatra.medicallib.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.update.callback.DownloadCallback;
import com.cydatra.medicallib.update.http.HttpRequest;
import com.cydatra.medicallib.utils.ToastUtil;

import java.io.File;

/**
 * 版本更新对话框：显示新版本信息，点“立即更新”下载安装包到filePath/fileName，下载完成后打开安装。
 * setter返回自身，可链式调用；CustomUpdateDialog可以稍后再更新，CustomForceUpdateDialog必须更新。
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private float appSize;
    private String downloadUrl;
    private String title;
    private String releaseTime;
    private String versionName;
    private String updateDesc;
    private String fileName;
    private String filePath;
    private boolean showProgress;
    private int iconResId;
    private String appName;
    /* 强制更新：不能取消，没有“以后再说” */
    private boolean force;
    /* 已下载的安装包，强制更新时“安装”直接安装它 */
    private File downloaded;

    private Button updateBtn;
    private ProgressBar progressBar;
    private TextView progressTv;

    public UpdateDialog(Context context, boolean force) {
        super(context, R.style.DialogFragmentAuth);
        this.force = force;
        // With force on, the back key and touches outside the dialog no longer close it.
        setCancelable(!force);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ImageView iconIv = (ImageView) findViewById(R.id.update_icon_iv);
        TextView appNameTv = (TextView) findViewById(R.id.update_app_name_tv);
        // 0 means no icon resource was set, so the image view is hidden instead of being left
        // empty.
        if (iconResId != 0) {
            iconIv.setImageResource(iconResId);
        } else {
            iconIv.setVisibility(View.GONE);
        }
        if (appName != null) {
            appNameTv.setText(appName);
        } else {
            appNameTv.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.update_title_tv)).setText(title);
        ((TextView) findViewById(R.id.update_info_tv)).setText(getContext().getString(R.string.update_info,
                versionName, appSize, releaseTime));
        ((TextView) findViewById(R.id.update_desc_tv)).setText(updateDesc);
        // These three views are kept in fields because the download callbacks update them later.
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        progressTv = (TextView) findViewById(R.id.update_progress_tv);
        updateBtn = (Button) findViewById(R.id.update_btn);
        updateBtn.setOnClickListener(this);
        View laterBtn = findViewById(R.id.update_later_btn);
        laterBtn.setOnClickListener(this);
        laterBtn.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_later_btn) {
            dismiss();
        } else if (v.getId() == R.id.update_btn && downloaded != null) {
            // Tested ahead of the download branch, so once a file is downloaded a tap installs it
            // again rather than downloading anew.
            install(downloaded);
        } else if (v.getId() == R.id.update_btn) {
            download();
        }
    }

    private void download() {
        // Disabling the button stops a second tap from starting a parallel download while this one
        // runs.
        updateBtn.setEnabled(false);
        updateBtn.setText(R.string.update_downloading);
        HttpRequest.download(downloadUrl, filePath, fileName, new DownloadCallback() {
            @Override
            public void onProgress(long total, long now) {
                // total is -1 when the server sends no length, so the bar stays hidden then. The
                // product is computed in long: 4,096 of 16,384 bytes gives 409,600 / 16,384 = 25
                // percent.
                if (showProgress && total > 0) {
                    int percent = (int) (now * 100 / total);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(percent);
                    progressTv.setVisibility(View.VISIBLE);
                    progressTv.setText(percent + "%");
                }
            }

            @Override
            public void onDownloadSuccess(File file) {
                downloaded = file;
                updateBtn.setEnabled(true);
                updateBtn.setText(R.string.update_install);
                // A normal update closes before the installer opens; a forced one stays up with
                // the install label, so the user can start the installer again from it.
                if (!force) {
                    dismiss();
                }
                install(file);
            }

            @Override
            public void onDownloadFailure(String msg) {
                // The button gets back its starting label and is enabled again, so the next tap
                // retries the whole download.
                updateBtn.setEnabled(true);
                updateBtn.setText(R.string.update_now);
                ToastUtil.showToast(getContext().getString(R.string.update_download_failed));
            }
        });
    }

    /**
     * 打开系统安装界面安装下载好的安装包
     */
    private void install(File file) {
        Context context = getContext();
        // The authority is the package name plus ".updatefileprovider". It must match a
        // FileProvider declared by the app whose paths cover filePath, otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from a context that is not an Activity, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public UpdateDialog setAppSize(float appSize) {
        this.appSize = appSize;
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
        return this;
    }

    public UpdateDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
        return this;
    }

    public UpdateDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UpdateDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 下载时是否显示进度
     */
    public UpdateDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public UpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }
}
