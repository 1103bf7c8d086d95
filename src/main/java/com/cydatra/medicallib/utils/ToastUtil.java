/*
 * Shows toasts with a custom layout, text plus an optional icon, through one shared Toast that is
 * created lazily from the library application context. Overloads that take a string resource
 * resolve the text first, and Handler overloads post the display to the handler's thread. Every
 * public display method ends in show, which inflates a fresh view and sets it on the shared Toast,
 * replacing what it held. Any duration other than LENGTH_SHORT becomes LENGTH_LONG.
 */
package com.cydatra.medicallib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.common.CommonLibApplication;

/**
 * @ Description: Toast统一管理类
 *
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Toast toast = null;
    /**
     * This is read once when the class loads. While it is null, the String and Handler display
     * overloads return early without showing anything.
     */
    private static final Context context = CommonLibApplication.getCommonLibApplicationContext();
    private static final int FONT_SIZE = 16;

    public static void showToast(String toastStr) {
        // The default overloads pass imgType 3, which hides the icon.
        showToast(toastStr,3, Toast.LENGTH_LONG);
    }

    public static void showToast(int toast) {
        showToast(toast,3, Toast.LENGTH_LONG);
    }

    public static void showToast(int toast, int duration) {
        showToast(toast,3, duration);
    }

    public static void showToast(int toast, int imgType, int duration){
        showToast(context.getResources().getString(toast),imgType, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public static void showToast(String toastStr,int imgType, int duration){
        if (context == null) {
            return;
        }

        // The Toast is created on first use and reused for every later toast.
        if (ToastUtil.toast == null) {
            ToastUtil.toast = new Toast(context);
        }

        show(toastStr,imgType, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    private static void show(String str,int imgType, int duration){
        View v = LayoutInflater.from(context).inflate(R.layout.customtoast, null);
        ImageView iconImg=(ImageView)v.findViewById(R.id.warningToast_iv);
        // imgType 0 shows icon_right_normal, 1 and 3 hide the icon, and 2 or any other value keeps
        // the layout's own icon.
        if(imgType==0){
            iconImg.setImageResource(R.drawable.icon_right_normal);
        }else if(imgType==1){
            iconImg.setVisibility(View.GONE);
        }else if(imgType==2){

        }else if(imgType==3){
            iconImg.setVisibility(View.GONE);
        }

        TextView tv = (TextView)v.findViewById(R.id.textToast_tv);
        tv.setText(str);

        tv.setTextSize(FONT_SIZE);
        ToastUtil.toast.setDuration(duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        ToastUtil.toast.setView(v);
        ToastUtil.toast.show();
    }

    public static void showToast(Handler toastHandler, int toast,int imgType, int duration) {
        if (context == null) {
            return;
        }

        // Off the main thread the toast is made by the posted call, on the handler's thread.
        if (ToastUtil.toast == null && Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.toast = new Toast(context);
        }
        // The text is resolved before posting, so the runnable carries only the string. A null
        // handler means nothing is shown.
        final String toastStr = context.getResources().getString(toast);
        if (toastHandler != null) {
            toastHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(toastStr,imgType, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                }
            });
        }
    }


    public static void showToast(Handler toastHandler, String toastStr,int imgType,int duration) {

        if (context == null) {
            return;
        }

        if (ToastUtil.toast == null && Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.toast = new Toast(context);
        }
        if (toastHandler != null) {
            toastHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(toastStr,imgType, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Sets the given TextView directly on the shared Toast, bypassing the customtoast layout.
     */
    private static void showToast(TextView textView, int duration) {
        if (ToastUtil.toast == null) {
            ToastUtil.toast = new Toast(context);
        }
        ToastUtil.toast.setView(textView);
        ToastUtil.toast.setDuration(duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        ToastUtil.toast.show();
    }

    /**
     * Cancels on the calling thread, and does nothing before the first toast exists.
     */
    public static void dismissToast() {
        if (ToastUtil.toast != null) {
            ToastUtil.toast.cancel();
        }
    }

    /**
     * Posts the cancel to the handler's thread. A null handler does nothing.
     */
    public static void dismiss(Handler toastHandler) {
        if (toastHandler != null) {
            toastHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ToastUtil.toast != null) {
                        ToastUtil.toast.cancel();
                    }
                }
            });
        }
    }
}
