/*
 * Feeds JSON push messages to the app the way JPush delivers them and checks the notification each
 * message posts and the screen a tap on it opens. push sends the broadcast and runs the main
 * looper. tap looks up a notification by id and checks which component its content intent starts.
 * activityPush builds a type 4 message whose time window contains the current time. Messages
 * addressed to another uid are saved to the database and shown once that user logs in. A popup
 * activity message is saved and shown as a dialog when MainActivity opens. notifications, tap and
 * logIn are also used by the other push tests.
 */
package cn.fendedex.assistant.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.activity.SplashActivity;
import cn.fendedex.assistant.activity.guide.GuideActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageMineActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.activity.redpacket.InvitationFriendActiviy;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.UserPushMsgBean;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;
import cn.fendedex.assistant.login.LoginTest;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as JPush delivers them to PushMsgReceiver: the notification each type posts and the screen it opens. */
public class PushMessageTest extends StubServerTestBase {

    /** Sends the message broadcast the way the JPush service does (category = the app's package). */
    static void push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        i.addCategory(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_MESSAGE, json);
        // Every message sent through this helper carries the same message id.
        i.putExtra(JPushInterface.EXTRA_MSG_ID, "1001");
        app.sendBroadcast(i);
        // Running the main looper lets the receiver finish, so any notification already exists
        // when push returns.
        ShadowLooper.idleMainLooper();
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The intent the notification with this id starts when tapped; it must open the given screen. */
    static Intent tap(int notificationId, Class<?> screen) {
        Notification n = shadowOf(notifications()).getNotification(notificationId);
        // The message names the id so that a failure shows which notification was missing.
        assertNotNull("no notification " + notificationId, n);
        // getSavedIntent recovers the intent wrapped in the PendingIntent, and its component shows
        // which screen a tap would open.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), target.getComponent().getClassName());
        return target;
    }

    /** An activity push (type 4) shown now: its window runs from an hour ago to an hour ahead. */
    static String activityPush(int id, String type, String content, boolean popup) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // The content is inserted without escaping, so it must not contain quotes or backslashes;
        // for example, activityPush(7, "order", "O20160301001", false) gives an order-type
        // activity message with no popup, valid from an hour ago to an hour ahead.
        return "{\"type\":4,\"data\":{\"id\":" + id + ",\"type\":\"" + type + "\",\"title\":\"春节活动\","
                + "\"content\":\"" + content + "\",\"brief\":\"点击查看\",\"img_url\":\"http://img.example/a.png\","
                + "\"effect_time\":\"" + f.format(new Date(now - 3600000)) + "\",\"end_time\":\""
                + f.format(new Date(now + 3600000)) + "\",\"need_popup\":" + popup + "}}";
    }

    @Test
    public void eachTypePostsItsNotificationThatOpensItsScreen() {
        loggedInAs(10001);
        push("{\"type\":0,\"data\":{\"order_id\":\"O20160301001\",\"order_status\":6,\"product_name\":\"金币\"}}");
        // Order messages post under id 10001, and the order id travels on to the detail screen.
        assertEquals("O20160301001", tap(10001, OrderDetailActivity.class).getStringExtra("order_id"));
        push("{\"type\":1,\"data\":{\"product_id\":\"P1\",\"product_name\":\"账号\",\"product_status\":2}}");
        assertEquals(2, tap(10002, OrderSoldActivity.class).getIntExtra("order_status_type", 0));
        // Product status 2 opened sold orders with status type 2, while status 20 opens goods
        // management on position 3; both use id 10002, so this notification replaces the previous
        // one.
        push("{\"type\":1,\"data\":{\"product_id\":\"P1\",\"product_name\":\"账号\",\"product_status\":20}}");
        assertEquals(3, tap(10002, GoodsManagerActivity.class).getIntExtra("position", 0));
        push("{\"type\":2,\"data\":{\"order_id\":\"O20160301001\",\"unread_msg_count\":2}}");
        // A type 2 message opens the customer-service web page, whose url carries the order id.
        assertTrue(tap(10003, FendedexWebKefuActivity.class).getStringExtra("url").contains("order_id=O20160301001"));
        push("{\"type\":5,\"data\":{\"envelope_id\":\"E1\",\"envelope_status\":1}}");
        assertEquals("E1", tap(10004, RedpacketActivity.class).getStringExtra("envelope_id"));
        // Types 5, 6 and 7 all use id 10004, so each tap reads the newest one; type 6 opens the
        // gift list with type 1.
        push("{\"type\":6,\"data\":{\"gift_id\":3}}");
        assertEquals(1, tap(10004, GiftPackageMineActivity.class).getIntExtra("type", 0));
        push("{\"type\":7,\"data\":{\"gift_id\":3,\"gift_type\":2}}");
        tap(10004, GiftPackageMineActivity.class);
        // Type 8 also uses id 10001 and replaces the order notification posted above.
        push("{\"type\":8,\"data\":{\"title\":\"好友福利\",\"content\":\"好友已注册\"}}");
        tap(10001, InvitationFriendActiviy.class);

        // an activity (system) message goes through RedirectActivity: with the app closed it starts
        // the app, whose MainActivity (after the guide on a first start) then opens what the message names
        push(activityPush(7, "order", "O20160301001", false));
        Intent tapped = tap(100, RedirectActivity.class);
        // A null AppContext.activity makes RedirectActivity treat the app as not running, so it
        // starts SplashActivity instead of the target.
        AppContext.activity = null;
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, tapped).setup().get();
        Intent start = shadowOf(redirect).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isFromNotification", false));
        // Instead of running the splash screen, the test reuses its intent for GuideActivity, so
        // the notification extras ride along as they would on a first start.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start.setClass(redirect, GuideActivity.class)).setup().get();
        guide.findViewById(R.id.guide_btn).performClick();
        // MainActivity is built from the intent the guide button started, which still carries the
        // message's target.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // The order id given as the activity message's content reaches the order detail screen at
        // the end of the chain.
        assertEquals("O20160301001", follow(main, OrderDetailActivity.class).getIntent().getStringExtra("order_id"));
    }

    @Test
    public void pushWhileMainIsOpenMarksTheMeTab() {
        loggedInAs(10001);
        // These static flags outlive a single test, so they are cleared before MainActivity reads
        // them for the tab tip.
        PushMsgHandler.isOrderPushing = PushMsgHandler.isProductPushing = PushMsgHandler.isRedpacketPushed = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_tip_user).getVisibility());
        push("{\"type\":5,\"data\":{\"envelope_id\":\"E1\",\"envelope_status\":1}}");
        // A red-packet push that arrives while MainActivity is open shows the marker on the Me
        // tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_tip_user).getVisibility());
    }

    @Test
    public void messageForAnotherUserIsKeptAndShownAfterThatUserLogsIn() {
        // The message is addressed to uid 10001 while nobody is logged in, and it expires far in
        // the future.
        push("{\"msg_recv_uid\":10001,\"msg_exp_time\":\"2099-01-01 00:00:00\",\"type\":0,"
                + "\"data\":{\"order_id\":\"O20160301001\",\"order_status\":8,\"product_name\":\"金币\"}}");
        // Nothing is shown yet; a single UserPushMsgBean row is saved instead.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(1, DataSupport.findAll(UserPushMsgBean.class).size());

        logIn("13800000001", "abc123");
        // Once 10001 logs in, the saved message is posted as an ordinary order notification.
        assertEquals("O20160301001", tap(10001, OrderDetailActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void popupActivityMessageShowsItsDialogWhenMainOpens() {
        push(activityPush(9, "url", "http://www.example.com/spring", true));
        // The popup message is saved as one ActivityPushModel row until MainActivity opens.
        assertEquals(1, DataSupport.findAll(ActivityPushModel.class).size());
        // not the first start of MainActivity (that one asks for the new-user red packet first)
        RuntimeEnvironment.getApplication().getSharedPreferences("firstStartMain", Context.MODE_PRIVATE)
                .edit().putInt("firstStartMain", 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog containing the activity image shows that the saved message was displayed, and
        // its row is deleted afterwards.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.img_activity));
        assertTrue(DataSupport.findAll(ActivityPushModel.class).isEmpty());
    }

    @Test
    public void malformedOrUnshownMessagesPostNothing() {
        loggedInAs(10001);
        // Truncated JSON must not crash the receiver or post anything.
        push("{\"type\":0,\"data\":{\"order_id\":");
        // A message with no data object.
        push("{\"type\":0}");
        // only a finished (6) or cancelled (8) order is notified
        push("{\"type\":0,\"data\":{\"order_id\":\"O20160301001\",\"order_status\":2}}");
        // a message for another user while logged in is kept, not shown
        push("{\"msg_recv_uid\":10002,\"type\":5,\"data\":{\"envelope_id\":\"E1\"}}");
        // an activity message whose time window has passed
        push(activityPush(10, "txt", "x", false).replaceAll("\\d{4}-", "2000-"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        // The only saved row is the message addressed to uid 10002.
        assertEquals(1, DataSupport.findAll(UserPushMsgBean.class).size());
    }

    /** Logs in on LoginActivity's password tab: types the account and password and slides the bar past its end. */
    static void logIn(String mobile, String passwd) {
        LoginActivity login = LoginTest.passwordLogin(mobile, passwd);
        // The login screen finishing is taken as the sign that the login has completed.
        waitUntil("the login to close the screen", login::isFinishing);
    }
}
