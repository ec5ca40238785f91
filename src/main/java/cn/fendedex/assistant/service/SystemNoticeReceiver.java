/*
 * Turns a local system-message broadcast into a notification after checks in this order: system
 * reminders enabled, current time within effect_time to end_time, an hourly cap, then quiet hours.
 * Quiet hours only mute sound and vibration. Each message inside its time window is saved as a
 * PushMsgModel before the cap check. Tapping the notification opens RedirectActivity with the
 * original extras plus isFromNotification.
 */
package cn.fendedex.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.vo.model.other.PushMsgModel;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SystemNoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set on every broadcast, before any check decides whether the notice is shown.
        PushMsgHandler.isActivityPushShown = true;
        Bundle b = intent.getExtras();
        // Added to the same Bundle that is later attached to the RedirectActivity intent.
        b.putBoolean("isFromNotification", true);
        int id = b.getInt("id");//消息ID
        String type = b.getString("type");//消息类型
        String title = b.getString("title");//msg标题
        String content = b.getString("content");//msg内容
        String brief = b.getString("brief");//msg简介
        String effectTime = b.getString("effect_time");//本地消息生效时间
        String endTime = b.getString("end_time");// 本地消息结束时间
        // nowTime must match the sdf pattern below, or parsing it throws and nothing is shown.
        final String nowTime = DateUtil.formatDateTime(new Date()); //当前时间
        // 数据统计
        AppHelper.trackKeyValueEvent("pushMsgGet", "" + id);
        // 若消息时间满足非免打扰时间并在有效时间内 则将消息转为通知
        if (SharedPrefs.isSystemMsgRemind()) {
            try {
                // 不在消息有效时间内则不通知
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // All times must use the "yyyy-MM-dd HH:mm:ss" format. A parse failure or a
                // missing time falls into the catch, which logs it, so nothing is shown.
                Date date = sdf.parse(nowTime);
                Date endDate = sdf.parse(endTime);
                Date startDate = sdf.parse(effectTime);
                // Both ends are inclusive: a message whose end_time equals the current second is
                // still shown.
                if (!(startDate.getTime() <= date.getTime() && endDate.getTime() >= date.getTime())) {
                    return;
                }
                // 此处只存本地消息生效时间
                PushMsgModel pushMsg = new PushMsgModel();
                pushMsg.setId(id);
                pushMsg.setTime(effectTime);
                // Saved before the cap check, so suppressed messages still count toward later
                // caps.
                pushMsg.save();
                // 1小时内最多推送的消息数
                int pushOnehourMax = SharedPrefs.getPushOnehourMax();
                List<PushMsgModel> pushMsgs = DataSupport.findAll(PushMsgModel.class);
                int totalSum = pushMsgs.size();
                // Example: with a cap of 3 and 5 rows, the rows at index 4 and 1 are compared;
                // 3,600,000 ms or less apart means 4 notices within an hour, and this one is
                // skipped. Rows are compared in the order findAll returns them. A cap of 0
                // compares the newest row with itself and so always skips.
                if (totalSum > pushOnehourMax) {
                    // 取出数据库最新的一次本地消息生效时间与倒数第(pushOnehourMax+1)条本地消息生效时间进行对比
                    Date latestDate = sdf.parse(pushMsgs.get(totalSum - 1).getTime()); //最晚时间
                    Date otherDate = sdf.parse(pushMsgs.get(totalSum - 1 - pushOnehourMax).getTime());
                    if (latestDate.getTime() - otherDate.getTime() <= 60 * 60 * 1000) {
                        // 最晚消息时间和第(pushOnehourMax+1)条消息的差是在1个小时内 则不提升通知
                        return;
                    }
                }

                NotificationManager nm = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app;
                // 通知时在状态栏显示的内容
                notification.tickerText = "您有新的消息";
                notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知
                // DEFAULT_ALL means sound, vibration and lights, unless quiet hours reduce it
                // below.
                notification.defaults = Notification.DEFAULT_ALL;

                // 判断是否免打扰
                if (SharedPrefs.isNoDisturb()) {
                    int sysHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int noDisturbStart = SharedPrefs.getNoDisturbStart();
                    int noDisturbEnd = SharedPrefs.getNoDisturbEnd();

                    // 是否提升通知
                    boolean isNotify = false;

                    // Hours are compared inclusively at whole-hour precision. Example: a 10–13
                    // window blocks 10 through 13 o'clock. A 23–8 window blocks 23 through the
                    // first branch (23 <= 32) and 5 through the second (29 >= 23, 5 <= 8), while
                    // 12 passes because 12 > 8.
                    if (noDisturbStart <= noDisturbEnd) {// 如10:00-13:00

                        // 系统时间在免打扰时间段内
                        if (sysHours >= noDisturbStart && sysHours <= noDisturbEnd)
                            isNotify = false;
                        else
                            isNotify = true;

                    } else {// 如23:00-08:00

                        if (sysHours >= noDisturbStart) {

                            // 系统时间在免打扰时间段内
                            if (sysHours <= noDisturbEnd + 24)
                                isNotify = false;
                            else
                                isNotify = true;

                        } else {

                            // 系统时间在免打扰时间段内
                            if (sysHours + 24 >= noDisturbStart && sysHours <= noDisturbEnd)
                                isNotify = false;
                            else
                                isNotify = true;

                        }
                    }

                    Logger.info("SystemNoticeReceiver", "SystemNoticeReceiver", "isNotify:" + isNotify);

                    // 免打扰时段内不响铃不振动
                    if (!isNotify) {
                        // Inside quiet hours the notice still appears, but without sound or
                        // vibration.
                        notification.defaults = Notification.DEFAULT_LIGHTS; // 仅使用默认灯光
                    }
                }
                Intent it = new Intent();
                it.setClass(AppContext.context, RedirectActivity.class);
                it.putExtras(b);
                // Request code 99 with FLAG_UPDATE_CURRENT means a pending intent that is still
                // outstanding takes the newest message's extras.
                PendingIntent pintent = PendingIntent.getActivity(AppContext.context, 99, it, PendingIntent.FLAG_UPDATE_CURRENT);
                // 点击通知跳转到RedirectActivity
                Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                        .setContentText(brief).setContentIntent(pintent).build();
                // Fixed id 100, so a new system notice replaces one still in the status bar.
                nm.notify(100, notification);
            } catch (Exception e) {
                Logger.info("SystemNoticeReceiver", "onReceive", "notify failed, id:" + id + ", " + e);
            }
        }
    }

}
