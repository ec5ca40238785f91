/*
 * Turns JSON push messages into app broadcasts and system notifications. dispatch reads an integer
 * type and a data object, then hands the data to one handler per type. Most handlers first send a
 * broadcast so open screens can refresh, then, depending on the user's reminder preferences, post
 * a notification whose tap opens the matching screen. The static flags and currentOrderId are
 * shared state: the handlers write the flags and only read currentOrderId. Activity pushes also
 * save records with LitePal and use them to rate-limit notifications, and any exception from a
 * handler ends in a catch that prints it and drops the push.
 */
package cn.fendedex.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.activity.order.OrderChatActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageMineActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.activity.redpacket.InvitationFriendActiviy;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.constant.PushMsgType;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;
import cn.fendedex.assistant.http.vo.model.other.PushMsgModel;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Handler reached through getInstance; its methods keep no per-object state and touch only the
 * static fields below.
 */
public class PushMsgHandler {
    /**
     * Action of the app broadcast; the extra "push_msg_type" carries the PushMsgType of the push,
     * and order pushes add order_id and order_status.
     */
    public static final String PUSH_MSG_ACTION = "cn.fendedex.assistant.action.push_msg";
    /**
     * A push is expected as an object with an integer under "type" and a nested object under
     * "data", read in dispatch.
     */
    private static final String TYPE_KEY = "type";
    private static final String DATA_KEY = "data";
    /**
     * Compared in showUnreadMsgNotification: a chat push whose order_id equals it is dropped with
     * no unread mark, broadcast or notification, while null or empty lets every chat push through.
     */
    public static String currentOrderId = null;

    /**
     * Set true on each order push, cleared when the order status is neither 6 nor 8 and on every
     * chat push; no method here reads it.
     */
    public static boolean isOrderPushing = false;// 订单推送标识
    /**
     * Set true on every product push, including those whose status yields no notification, and
     * never cleared in this class.
     */
    public static boolean isProductPushing = false;// 商品推送标识
    /**
     * Set only after an activity push has passed the time window and the rate limit.
     */
    public static boolean isActivityPushShown = false; // 活动推送显示标识
    /**
     * Set on every redpacket push and never cleared in this class.
     */
    public static boolean isRedpacketPushed = false;// 红包推送标识
    public static boolean isOfflineMsg = false;// 离线消息推送标识，进入消息中心时重置

    private static PushMsgHandler instance = null;

    /**
     * Creates the handler on the first call and returns the same object on every later call.
     */
    public static PushMsgHandler getInstance() {
        if (instance == null) {
            instance = new PushMsgHandler();
        }
        return instance;
    }

    /**
     * optInt yields 0 when "type" is missing or not numeric, and optJSONObject yields null when
     * "data" is missing or not an object. A null data makes the chosen handler throw
     * NullPointerException on its first read, which is caught and printed, by the invitation
     * handler's caller here or by the handler's own catch.
     */
    public void dispatch(JSONObject json) {
        try {
            int type = json.optInt(TYPE_KEY);
            final JSONObject data = json.optJSONObject(DATA_KEY);
            switch (type) {
                case PushMsgType.ORDER_MSG:
                    showOrderNotification(data);
                    break;
                case PushMsgType.PRODUCT_MSG:
                    showProductNotification(data);
                    break;
                case PushMsgType.CHAT_MSG:
                    showUnreadMsgNotification(data);
                    break;
                case PushMsgType.ACTIVITY_MSG:
                    showActivityPushNotification(data);
                    break;
                case PushMsgType.REDENVOLOPE_MSG:
                    showRedpacketNotification(data);
                    break;
                case PushMsgType.SUBSCRIBE_GIFT_MSG:
                    showGiftReadyNotification(data);
                    break;
                case PushMsgType.GET_GIFT_MSG:
                    showGiftNotification(data);
                    break;
                case PushMsgType.INVITATION_FRIEND:
                    showInvitationNotification(data);
                    break;
                case PushMsgType.DATA_CHANGE_NOTIFY://通知发现页新内容
                    notifyDiscoverChanged(data);
                    break;
                // A type that matches no case is ignored, with no broadcast and no notification.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*福利好友通知*/
    private void showInvitationNotification(final JSONObject data) {
        // Gated only by the system-message reminder, and unlike most handlers it sends no
        // broadcast. The title doubles as ticker text, and a tap opens InvitationFriendActiviy
        // with no extras.
        String title = data.optString("title");
        String message = data.optString("content");
        if (SharedPrefs.isSystemMsgRemind()) {
            NotificationManager notificationManager = (NotificationManager) AppContext.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = title;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(AppContext.context, InvitationFriendActiviy.class);
            PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                    .setContentText(message).setContentIntent(pi).build();
            // ID 10001 is also used by order notifications, so posting either kind replaces any
            // notification of the other kind that is still shown.
            int notifyID = 10001;
            notificationManager.notify(notifyID, notification);
        }
    }

    /**
     * 交易消息推送
     */
    private void showOrderNotification(final JSONObject data) {
        try {
            // Raised first and cleared only on the early return for an unhandled status, so it
            // stays true after a notification is posted or an exception is thrown.
            isOrderPushing = true;
            String orderId = data.optString("order_id");
            int orderStatus = data.optInt("order_status");
            String productName = data.optString("product_name");

            String message = null;
            String title = null;
            // The broadcast goes out before the status is checked, so listeners hear about every
            // order push, including statuses that get no notification.
            Intent i = new Intent(PUSH_MSG_ACTION);
            i.putExtra("push_msg_type", PushMsgType.ORDER_MSG);
            i.putExtra("order_id", orderId);
            i.putExtra("order_status", orderStatus);
            AppContext.context.sendBroadcast(i);
            // Only statuses 6 and 8 are announced. For example, status 6 for product X gives the
            // title 交易成功 and a message beginning 您购买的商品（X）已经交易成功; any other status ends here.
            if (orderStatus == 6) {
                message = "您购买的商品（" + productName + "）已经交易成功，请进入订单详情页查看";
                title = "交易成功";
            } else if (orderStatus == 8) {
                message = "您购买的商品（" + productName + "）已经取消交易，请进入订单详情页查看";
                title = "交易取消";
            } else {
                isOrderPushing = false;
                return;
            }

            if (SharedPrefs.isSystemMsgRemind()) {
                NotificationManager notificationManager = (NotificationManager) AppContext.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app;
                notification.tickerText = "您有新的消息";

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;
                Intent notificationIntent = new Intent();
                notificationIntent.setClass(AppContext.context, OrderDetailActivity.class);
                notificationIntent.putExtra("order_id", orderId);
                // Android matches pending intents by target and request code but not by extras, so
                // with request code 0 and FLAG_UPDATE_CURRENT an earlier order notification's tap
                // intent gets this order_id.
                PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                        .setContentText(message).setContentIntent(pi).build();
                int notifyID = 10001;
                notificationManager.notify(notifyID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品消息推送
     */
    private void showProductNotification(final JSONObject data) {
        try {
            // Unlike the order flag, this one is not reset when the status below yields no
            // notification.
            isProductPushing = true;
            String productId = data.optString("product_id");
            String productName = data.optString("product_name");
            int productStatus = data.optInt("product_status");

            // Carries only the type; listeners get no product id or status from it.
            Intent i = new Intent(PUSH_MSG_ACTION);
            i.putExtra("push_msg_type", PushMsgType.PRODUCT_MSG);
            AppContext.context.sendBroadcast(i);

            if (SharedPrefs.isSystemMsgRemind()) {

                String message = "您的商品（" + productName + "）";
                String title = null;
                Intent intent = new Intent();
                // The status picks both the text and the destination. 2, 6 and 8 open the
                // sold-orders screen with order_status_type equal to the status, while 11, 14 and
                // 20 open the goods manager with position 2, 0 and 3. For example, status 11 for X
                // reads 您的商品（X）已经超过有效期已帮您自动下架.
                if (productStatus == 2) {
                    message += "买家已经支付成功，请进入卖出订单页查看";
                    title = "支付成功";
                    intent.setClass(AppContext.context, OrderSoldActivity.class);
                    intent.putExtra("order_status_type", 2);
                } else if (productStatus == 6) {
                    message += "已经交易成功，请进入卖出订单页查看";
                    title = "交易成功";
                    intent.setClass(AppContext.context, OrderSoldActivity.class);
                    intent.putExtra("order_status_type", 6);
                } else if (productStatus == 8) {
                    message += "交易已经取消，请进入卖出订单页查看";
                    title = "交易取消";
                    intent.setClass(AppContext.context, OrderSoldActivity.class);
                    intent.putExtra("order_status_type", 8);
                } else if (productStatus == 11) {
                    message += "已经超过有效期已帮您自动下架，请进入我的商品页查看";
                    title = "商品下架";
                    intent.setClass(AppContext.context, GoodsManagerActivity.class);
                    intent.putExtra("position", 2);
                } else if (productStatus == 14) {
                    message += "已经审核通过，请进入我的商品页查看";
                    title = "商品审核通过";
                    intent.setClass(AppContext.context, GoodsManagerActivity.class);
                    intent.putExtra("position", 0);
                } else if (productStatus == 20) {
                    message += "审核失败，请进入我的商品页查看";
                    title = "商品审核失败";
                    intent.setClass(AppContext.context, GoodsManagerActivity.class);
                    intent.putExtra("position", 3);
                } else {
                    // An unlisted status posts nothing, but the broadcast above has already gone
                    // out.
                    return;
                }

                NotificationManager notificationManager = (NotificationManager) AppContext.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app;
                notification.tickerText = "您有新的消息";

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;
                PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                        .setContentText(message).setContentIntent(pi).build();
                // ID 10002 is used only by product notifications, so a newer one replaces the
                // previous one.
                int notifyID = 10002;
                notificationManager.notify(notifyID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未读消息提示推送
     */
    private void showUnreadMsgNotification(final JSONObject data) {
        try {
            // Cleared on every chat push, even one later dropped by the currentOrderId check.
            isOrderPushing = false;
            // A missing order_id becomes "", so orderId is never null here.
            String orderId = data.optString("order_id", "");
            int unreadMsgCount = data.optInt("unread_msg_count");
            String pushMsg = data.optString("msg", "");

            // isEmpty is tested first, so a null currentOrderId never reaches equals. A passing
            // push marks its order in AppContext.unreadChatOrders with the value 1 whatever the
            // count, and an empty order id is stored as the key "".
            if (StringUtils.isEmpty(currentOrderId)
                    || !orderId.equals(currentOrderId)) {
                // 更新未读数

                AppContext.unreadChatOrders.put(orderId, 1);

                // 未读消息通知到UI
                Intent i = new Intent(PUSH_MSG_ACTION);
                i.putExtra("push_msg_type", PushMsgType.CHAT_MSG);
                AppContext.context.sendBroadcast(i);

                // 通过系统通知
                if (SharedPrefs.isCustomerMsgRemind()) {
                    // Gated by the customer-message reminder rather than the system one. When
                    // "msg" is empty, a count of 3 gives 您有3条未读消息，请进入页面查看.
                    String contentText = null;
                    if (StringUtils.isEmpty(pushMsg)) {
                        contentText = "您有" + unreadMsgCount + "条未读消息，请进入页面查看";
                    } else {
                        contentText = pushMsg;
                    }
                    NotificationManager notificationManager = (NotificationManager) AppContext.context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification();
                    notification.icon = R.drawable.icon_app;
                    notification.tickerText = "您有新的消息";
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_ALL;

                    Intent notificationIntent = new Intent();
                    // 判断sdk版本
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        // Below Android 4.4 (KitKat) the native chat screen opens with the order
                        // id; from 4.4 on, the web chat page built below opens instead.
                        notificationIntent.setClass(AppContext.context, OrderChatActivity.class);
                        notificationIntent.putExtra("order_id", orderId);
                    } else {
                        // For order 123 the URL is the stored web base followed by
                        // chat-in.jsp?order_id=123&order_name=&role=0, with order_name always
                        // empty. A non-empty order id also appends chat_key, the MD5 of a fixed
                        // prefix, the order id and the package-name string joined in that order.
                        String url = SharedPrefs.getAppWebUrl()
                                + "chat-in.jsp?order_id=" + orderId + "&order_name="
                                + "&role=0";
                        if (StringUtils.isNotEmpty(orderId)) {
                            url += "&chat_key="
                                    + Md5Util.md5("YOUR_APP_ID" + orderId
                                    + "cn.fendedex.assistant");
                        }
                        notificationIntent.setClass(AppContext.context,
                                FendedexWebKefuActivity.class);
                        notificationIntent.putExtra("url", url);
                        notificationIntent.putExtra("title", "客服消息");
                    }
                    PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle("客服消息")
                            .setContentText(contentText).setContentIntent(pi).build();
                    notification.defaults = Notification.DEFAULT_ALL;
                    // ID 10003 is used only by chat notifications, so a newer one replaces the
                    // previous one.
                    int notifyID = 10003;
                    notificationManager.notify(notifyID, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动信息推送
     */
    private void showActivityPushNotification(final JSONObject data) {
        try {
            // Missing numbers read as 0, missing text as "" and a missing need_popup as false.
            int id = data.optInt("id");
            String type = data.optString("type");
            String title = data.optString("title");
            String content = data.optString("content");
            String brief = data.optString("brief");
            String effectTime = data.optString("effect_time");
            String endTime = data.optString("end_time");
            String imgUrl = data.optString("img_url");
            boolean needPopup = data.optBoolean("need_popup");

            // Logged with the push id as text for every activity push, before any check.
            AppHelper.trackKeyValueEvent("pushMsgGet", id + "");

            // Only pop-up pushes are saved as ActivityPushModel rows, whether or not a
            // notification appears later.
            if (needPopup) {
                ActivityPushModel model = new ActivityPushModel();
                model.setPushId(id);
                model.setType(type);
                model.setTitle(title);
                model.setContent(content);
                model.setBrief(brief);
                model.setEffect_time(effectTime);
                model.setEnd_time(endTime);
                model.setImg_url(imgUrl);
                model.setNeed_popup(needPopup);
                model.save();
            }
            Intent intent = new Intent();
            // Always sent, with the "postion" extra set to "user_msg"; notifyDiscoverChanged sends
            // the same action with "discover".
            intent.setAction("cn.fendedex.assistant.broadcast.datachangenotify");
            intent.putExtra("postion", "user_msg");
            AppHelper.getContext().sendBroadcast(intent);
            if (SharedPrefs.isSystemMsgRemind()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The current time is formatted by DateUtil and reparsed with this pattern, so
                // that output must match it. Text that does not match, such as an empty
                // effect_time or end_time, throws ParseException, which the catch at the end
                // handles, so no notification appears although the broadcast and save above have
                // already happened.
                Date currentTime = sdf.parse(DateUtil.formatDateTime(new Date())); //当前时间
                Date endT = sdf.parse(endTime);//推送结束时间
                Date preT = sdf.parse(effectTime);//推送开始时间

                // A notification is shown only when effect_time <= now <= end_time, both ends
                // inclusive. For example, a push effective from 10:00:00 that arrives at 09:59:59
                // is dropped.
                if (preT.getTime() > currentTime.getTime()) {
                    return;
                }

                if (endT.getTime() < currentTime.getTime()) {
                    return;
                }

                // Each push that passes the window is recorded with its effect_time, not its
                // arrival time, and before the rate check, so pushes that the check then
                // suppresses still count toward the limit.
                PushMsgModel pushModel = new PushMsgModel(); //保存显示的消息记录
                pushModel.setId(id);
                pushModel.setTime(effectTime);
                pushModel.save();

                int pushHoureMax = SharedPrefs.getPushOnehourMax();//获取最大消息数
                // The list is treated as oldest first, with its last element taken as the record
                // just saved.
                List<PushMsgModel> models = DataSupport.findAll(PushMsgModel.class);
                int lastId = models.size();
                // With a maximum of 3 and 5 records, the times at index 4 and index 1 are
                // compared: the newest and the one three places earlier. If those four pushes span
                // at most 3,600,000 ms (one hour), the notification is dropped. A maximum of 0
                // compares the newest record with itself, a span of 0, so every push is dropped.
                if (lastId > pushHoureMax) {
                    endT = sdf.parse(models.get(lastId - 1).getTime());//最新消息时间
                    preT = sdf.parse(models.get(lastId - 1 - pushHoureMax).getTime());//往前第pushHoureMax条消息时间
                    if ((endT.getTime() - preT.getTime()) <= 1000 * 60 * 60) {
                        return;
                    }
                }

                // 通过系统通知

                NotificationManager notificationManager = (NotificationManager) AppContext.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app;
                notification.tickerText = "您有新的消息";
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;

                // In do-not-disturb mode the notification is still posted, but inside the quiet
                // hours its defaults drop to lights only, with no sound or vibration.
                boolean isNoDisturb = SharedPrefs.isNoDisturb();//查询是否开启免打扰模式
                if (isNoDisturb) {
                    boolean isNotify = false;
                    int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);//获取当前小时
                    int noDisStart = SharedPrefs.getNoDisturbStart();
                    int noDisEnd = SharedPrefs.getNoDisturbEnd();

                    // Same-day range, for example 1 to 6: hours 0 and 7 notify, while hours 1
                    // through 6 stay quiet, both ends inclusive.
                    if (noDisStart <= noDisEnd) {
                        if (nowHour < noDisStart || nowHour > noDisEnd) {
                            isNotify = true;
                        }
                    } else {
                        // Range across midnight, for example 22 to 7: hours before 22 are shifted
                        // up by 24, so 3 becomes 27 and 7 becomes 31 and both stay quiet, while 8
                        // becomes 32 and notifies. Hour 23 is not shifted and stays quiet because
                        // 23 is not above 31.
                        if (nowHour < noDisStart) {
                            nowHour = nowHour + 24;
                        }
                        if (nowHour > noDisEnd + 24) {
                            isNotify = true;
                        }
                    }

                    Logger.info("SystemNoticeReceiver", "SystemNoticeReceiver", "isNotify:" + isNotify);
                    if (!isNotify) { //免打扰时段只闪灯
                        notification.defaults = Notification.DEFAULT_LIGHTS;
                    }
                }
                isActivityPushShown = true;
                Intent notificationIntent = new Intent(AppContext.context,
                        RedirectActivity.class);
                // A tap goes through RedirectActivity with the push fields as extras; img_url and
                // need_popup are not passed on.
                notificationIntent.putExtra("isFromNotification", true);

                notificationIntent.putExtra("id", id);
                notificationIntent.putExtra("type", type);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("content", content);
                notificationIntent.putExtra("brief", brief);
                notificationIntent.putExtra("effect_time", effectTime);
                notificationIntent.putExtra("end_time", endTime);

                // Request code 99 and notification ID 100 keep activity pushes apart from the
                // other kinds, which use request code 0 and IDs from 10001 up. A newer activity
                // push therefore replaces only the previous activity notification and its extras.
                int requestCode = 99;
                PendingIntent pi = PendingIntent.getActivity(AppContext.context, requestCode, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                        .setContentText(brief).setContentIntent(pi).build();
                int notificationId = 100;
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红包推送
     */
    private void showRedpacketNotification(final JSONObject data) {
        try {
            isRedpacketPushed = true;
            String envelopeId = data.optString("envelope_id");
            int envelopeStatus = data.optInt("envelope_status");
            String envelopeName = data.optString("envelope_name");
            int endelopeAmount = data.optInt("envelope_amount");

            // No reminder preference is checked, so this notification is posted whenever a
            // redpacket push arrives. Only envelope_id reaches the tap intent.
            Intent i = new Intent(PUSH_MSG_ACTION);
            i.putExtra("push_msg_type", PushMsgType.REDENVOLOPE_MSG);
            AppContext.context.sendBroadcast(i);

            NotificationManager notificationManager = (NotificationManager) AppContext.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = "您有新的消息";
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(AppContext.context, RedpacketActivity.class);
            notificationIntent.putExtra("envelope_id", envelopeId);
            PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle("红包消息")
                    .setContentText("您收到一个红包，请进入页面查看").setContentIntent(pi).build();
            // ID 10004 is shared with both gift notifications, so any of the three replaces
            // whichever one is still shown.
            int notificationId = 10004;
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 礼包可领取通知
     * */
    private void showGiftReadyNotification(final JSONObject data) {
        try {
            // Posted regardless of reminder preferences, like the redpacket and gift handlers.
            int gift_id = data.optInt("gift_id");
            Intent i = new Intent(PUSH_MSG_ACTION);
            i.putExtra("push_msg_type", PushMsgType.SUBSCRIBE_GIFT_MSG);
            AppContext.context.sendBroadcast(i);

            NotificationManager notificationManager = (NotificationManager) AppContext.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = "您有新的消息";
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(AppContext.context, GiftPackageMineActivity.class);
            // TYPE_WAIT is passed to the gift page. showGiftNotification opens the same page
            // without it.
            notificationIntent.putExtra("type",GiftPackageMineActivity.TYPE_WAIT);
            PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle("您预约的礼包马上就可以领取了")
                    .setContentText("马上前往抢礼包").setContentIntent(pi).build();
            int notificationId = 10004;
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 礼包通知
     * */
    private void showGiftNotification(final JSONObject data) {
        try {
            int gift_id = data.optInt("gift_id");
            int gift_type = data.optInt("gift_type");  //2为vip礼包

            Intent i = new Intent(PUSH_MSG_ACTION);
            // This uses the same push_msg_type SUBSCRIBE_GIFT_MSG as showGiftReadyNotification, so
            // receivers cannot tell the two apart.
            i.putExtra("push_msg_type", PushMsgType.SUBSCRIBE_GIFT_MSG);
            AppContext.context.sendBroadcast(i);
            // The default title and text come from string resources.
            String title = AppHelper.getContext().getString(R.string.brocast_get_gift_tip);
            String tip = AppHelper.getContext().getString(R.string.brocast_get_gift_content_tip);
            // Type 2 swaps both strings for the VIP variants; any other type, including a missing
            // one read as 0, keeps the plain ones.
            if (gift_type == 2) {
                title = AppHelper.getContext().getString(R.string.brocast_get_vip_gift_tip);
                tip = AppHelper.getContext().getString(R.string.brocast_get_vip_gift_content_tip);
            }
            NotificationManager notificationManager = (NotificationManager) AppContext.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = "您有新的消息";
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            Intent notificationIntent = new Intent();
            // Opens the gift page with no extras, so it lands wherever that page defaults when
            // "type" is absent.
            notificationIntent.setClass(AppContext.context, GiftPackageMineActivity.class);
            PendingIntent pi = PendingIntent.getActivity(AppContext.context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder.recoverBuilder(AppContext.context, notification).setContentTitle(title)
                    .setContentText(tip).setContentIntent(pi).build();
            int notificationId = 10004;
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知发现页有新内容
     */
    private void notifyDiscoverChanged(final JSONObject data) {
        try {
            // The key is read from "postion", spelled as in the broadcast extra, and only
            // "discover" does anything; any other value leaves the preferences and listeners
            // untouched.
            String key = data.optString("postion");
            if ("discover".equals(key)) {
                // The value 1 is written under "discover" in the "change_notify" preferences from
                // PrefsHelper before the broadcast, so a receiver that reads it on receipt sees
                // the mark.
                PrefsHelper.getPrefs(AppHelper.getContext(), "change_notify").putInt(key, 1);
                Intent intent = new Intent();
                intent.setAction("cn.fendedex.assistant.broadcast.datachangenotify");
                intent.putExtra("postion", "discover");
                AppHelper.getContext().sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
