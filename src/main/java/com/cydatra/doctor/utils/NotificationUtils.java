/*
 * Posts a status-bar notification showing a chat message; tapping it opens UdeskChatActivity. A
 * single lazily created instance is shared through getInstance. Each call builds a new
 * notification under the fixed id 1, so a newer message replaces the older one instead of
 * stacking.
 */
package com.cydatra.doctor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.udesk.activity.UdeskChatActivity;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.utils.LogUtil;

/**
 * 通知的工具类
 */
public class NotificationUtils {

    private static NotificationUtils instance;

    private NotificationUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NotificationUtils getInstance() {
        if (instance == null)
            instance = new NotificationUtils();
        return instance;
    }

    public void notifyMsg(Context mContext, String msg) {
        LogUtil.d("PersonalFragment", "message===" + msg);

        // 获取系统通知服务
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean b = mContext.getPackageName().equals("com.cydatra.doctor");
        // 获取当前时间 通知时间
        long when = System.currentTimeMillis();

        // CLEAR_TOP means that if the chat screen is already in the back stack, the screens above
        // it are removed rather than a second copy being stacked.
        Intent notificationInternt = new Intent(mContext, UdeskChatActivity.class);  // 创建意图
        notificationInternt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // slot and refresh its Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationInternt, PendingIntent.FLAG_UPDATE_CURRENT);  // 创建一个pendingIntent 通过点击才能启动
        // The click intent, text and timestamp come from this call, and the ticker text is fixed.
        Notification notification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_launcher)  // 设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示
                .setContentTitle("直医医生端")  // 设置通知栏标题
                .setContentText(msg)  // 设置通知栏内容
                .setTicker("你有新消息了")  // 通知首次出现在通知栏，带上升动画效果的
                .setContentIntent(pendingIntent)  // 设置内容的点击的intent
                .setWhen(when)  // 设置通知时间，设置后在通知栏里面会有显示
                .build();
        // 点击通知后自动消失
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 设置通知时需要震动
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // 设置通知时闪灯
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // 只保留系统默认的提示音
        notification.defaults = Notification.DEFAULT_SOUND;
        // 显示通知  id是通知的id 唯一值
        manager.notify(1, notification);
        // Reached only after notify returns without throwing.
        LogUtil.d("PersonalFragment", "message222222===" + msg);
    }
}
