// Stand-in for the Umeng share SDK (not served here): its dialog helper.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    /** Dismisses a showing dialog; a dialog whose window is gone already is left alone. */
    public static void safeCloseDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the window it belonged to has gone
        }
    }
}
