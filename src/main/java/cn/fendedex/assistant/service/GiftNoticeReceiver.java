/*
 * Turns a gift-reminder broadcast into a status-bar notification when gift reminders are enabled
 * in settings. Tapping the notification opens GiftPackageDetailActivity for that gift.
 */
package cn.fendedex.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

public class GiftNoticeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// With the setting off, the broadcast is dropped silently. The extras must be present:
		// giftId falls back to 0 in the lookup below but to -1 in the log line.
		if (SharedPrefs.isGiftMsgRemind()) {
			Logger.error("gift", "receiveremind", ""
					+ intent.getExtras().getInt("giftId", -1));
			Bundle b = intent.getExtras();

			int giftId = b.getInt("giftId");
			String giftName = b.getString("giftName");
			String startTime = b.getString("startTime");
			String packageName = b.getString("packageName");
			showGiftNotification(giftId, giftName, "礼包领取时间:" + startTime
					+ ",点击查看详情", packageName);
		}
	}

	/**
	 * 显示礼包领取提醒
	 */
	public void showGiftNotification(int giftId, String title, String content,
			String packageName) {
		NotificationManager nm = (NotificationManager) AppContext.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_app;

		// 通知时在状态栏显示的内容
		notification.tickerText = "礼包领取提醒";

		// 点击后自动清除通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The gift id travels as extra "id". Request code 0 with FLAG_UPDATE_CURRENT means a
		// pending intent that is still outstanding takes the newest gift's extras.
		Intent intent = new Intent();
		intent.setClass(AppContext.context, GiftPackageDetailActivity.class);
		Bundle b = new Bundle();
		b.putInt("id", giftId);
		intent.putExtras(b);
		PendingIntent pintent = PendingIntent.getActivity(AppContext.context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 点击通知打开礼包详情页
		Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
				.setContentText(content).setContentIntent(pintent).build();

		// Fixed id 1, so a newer gift reminder replaces one still showing instead of stacking.
		nm.notify(1, notification);
	}
}
