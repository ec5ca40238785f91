/*
 * Sends explicit broadcasts to the gift and system notice receivers and checks the notifications
 * they post, using PushMessageTest's helpers. A gift notice posts notification 1, which leads to
 * the gift detail screen carrying the gift id. A system notice whose time window contains the
 * current time posts notification 100, which leads to RedirectActivity. With both reminder
 * settings off, neither receiver posts anything.
 */
package cn.fendedex.assistant.push;

import android.app.Application;
import android.content.Intent;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.service.GiftNoticeReceiver;
import cn.fendedex.assistant.service.SystemNoticeReceiver;
import cn.fendedex.assistant.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GiftNoticeReceiver and SystemNoticeReceiver: declared without actions (nothing in the app sends
 * to them), so only a broadcast naming them reaches them.
 */
public class NoticeReceiversTest extends StubServerTestBase {

    /**
     * setClass makes the broadcast explicit, which is how these receivers are reached; idling the
     * main looper runs onReceive before the caller checks notifications.
     */
    private static void send(Class<?> receiver, Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(extras.setClass(app, receiver));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void giftAndSystemNoticesPostTheirNotifications() {
        // The giftId of 12 is expected back as the id extra of the detail screen's intent.
        send(GiftNoticeReceiver.class, new Intent().putExtra("giftId", 12).putExtra("giftName", "新手礼包")
                .putExtra("startTime", "2016-12-20 10:00").putExtra("packageName", "com.example.game"));
        assertEquals(12, PushMessageTest.tap(1, GiftPackageDetailActivity.class).getIntExtra("id", 0));

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // effect_time and end_time are one minute before and after now in yyyy-MM-dd HH:mm:ss, so
        // the current time lies inside the notice's window.
        send(SystemNoticeReceiver.class, new Intent().putExtra("id", 5).putExtra("type", "txt")
                .putExtra("title", "系统公告").putExtra("content", "维护通知").putExtra("brief", "今晚维护")
                .putExtra("effect_time", f.format(new Date(now - 60000))).putExtra("end_time", f.format(new Date(now + 60000))));
        Intent tapped = PushMessageTest.tap(100, RedirectActivity.class);
        // The tapped intent is flagged as coming from a notification and carries the content, not
        // the title.
        assertTrue(tapped.getBooleanExtra("isFromNotification", false));
        assertEquals("维护通知", tapped.getStringExtra("content"));
    }

    @Test
    public void noticesStayQuietWhenTheirRemindersAreOff() {
        SharedPrefs.setGiftMsgRemind(false);
        SharedPrefs.setSystemMsgRemind(false);
        // Minimal extras are enough here, because the reminder settings are expected to stop both
        // receivers before any notification is built.
        send(GiftNoticeReceiver.class, new Intent().putExtra("giftId", 12));
        send(SystemNoticeReceiver.class, new Intent().putExtra("id", 5));
        assertTrue(shadowOf(PushMessageTest.notifications()).getAllNotifications().isEmpty());
    }
}
