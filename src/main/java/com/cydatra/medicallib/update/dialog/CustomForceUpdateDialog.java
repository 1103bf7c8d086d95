/*
 * Passes force true to UpdateDialog, then turns progress display on; because force keeps the
 * dialog open after the download, its button can run the saved file's installer again.
 */
package com.cydatra.medicallib.update.dialog;

import android.content.Context;

/**
 * 强制更新：不能关闭，下载时显示进度，下载完成后打开安装
 */
public class CustomForceUpdateDialog extends UpdateDialog {

    public CustomForceUpdateDialog(Context context) {
        super(context, true);
        setShowProgress(true);
    }
}
