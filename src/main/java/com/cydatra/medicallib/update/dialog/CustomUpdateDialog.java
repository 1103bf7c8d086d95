/*
 * An UpdateDialog with force off and progress hidden by default; callers may still turn progress
 * on with setShowProgress.
 */
package com.cydatra.medicallib.update.dialog;

import android.content.Context;

/**
 * 普通更新：可以点“以后再说”或返回键关闭
 */
public class CustomUpdateDialog extends UpdateDialog {

    public CustomUpdateDialog(Context context) {
        super(context, false);
    }
}
