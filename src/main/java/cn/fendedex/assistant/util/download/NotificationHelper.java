/*
 * Posts and cancels status-bar notifications for downloads under two fixed IDs, so each kind
 * replaces its own previous entry. The progress entry stays while the count is positive and is
 * removed when it drops to zero or below; a completion entry is posted on each call with the file
 * name. Both methods read AppContext.context, which must be set before any call, and attach a
 * PendingIntent aimed at DownLoadActivity.
 */
package cn.fendedex.assistant.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.DownLoadActivity;
import cn.fendedex.assistant.common.AppContext;

public class NotificationHelper {

    /**
     * Fixed ID, so every progress call replaces the same entry and cancel removes it.
     */
    private static final int NOTIFICATION_PROGRESSING = 20000;

    /**
     * Kept apart from the progress ID so a completion alert never replaces the ongoing entry; a
     * later completion replaces the earlier one.
     */
    private static final int NOTIFICATION_SUCCESS = 20001;


    public static void showProgressNotification(int number) {
        // 获取通知服务
        NotificationManager nm = (NotificationManager) AppContext.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义通知图标和通知标题
        if (number > 0) {
            Notification notify = new Notification();
            notify.icon = R.drawable.icon_app;
            notify.tickerText = "开始下载文件";// ticker是当启动时，状态栏的状态
            notify.flags |= Notification.FLAG_NO_CLEAR;
            // flags表明，该通知不能被清除
            // 点击通知之后即跳转到下载界面
            Intent i = new Intent();
            i.setClass(AppContext.context, DownLoadActivity.class);
            // Both methods use request code 0 and the same target, so FLAG_UPDATE_CURRENT reuses
            // one PendingIntent across them.
            PendingIntent intent = PendingIntent.getActivity(AppContext.context,
                    0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // 定义发送通知的内容
            Notification.Builder.recoverBuilder(AppContext.context, notify).setContentTitle("正在下载文件")
                    .setContentText(number + "个文件正在下载，点击查看").setContentIntent(intent).build();
            // 发送通知
            nm.notify(NOTIFICATION_PROGRESSING, notify);
        } else {
            // A count of zero or below removes the progress entry instead of posting one.
            nm.cancel(NOTIFICATION_PROGRESSING);
        }
    }

    public static void showCompleteNotification(String name) {
        // 获取通知服务
        NotificationManager nm = (NotificationManager) AppContext.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义通知图标和通知标题
        Notification notify = new Notification();
        notify.icon = R.drawable.icon_app;
        notify.tickerText = "文件下载完成";// ticker是当启动时，状态栏的状态
        // Auto-cancel removes it once tapped, unlike the no-clear progress entry.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        // flags表明，该通知会自动在消息列表中撤销
        notify.defaults = Notification.DEFAULT_ALL;
        // 默认声音震动等附加功能
        // 点击通知之后即跳转到下载界面
        Intent i = new Intent();
        i.setClass(AppContext.context, DownLoadActivity.class);
        PendingIntent intent = PendingIntent.getActivity(AppContext.context, 0,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        // 定义发送通知的内容
        Notification.Builder.recoverBuilder(AppContext.context, notify).setContentTitle("文件下载完成")
                .setContentText("[" + name + "]下载完成，点击查看").setContentIntent(intent).build();
        // 发送通知
        nm.notify(NOTIFICATION_SUCCESS, notify);
    }

}
