/*
 * Integer codes 0 through 9 classifying incoming push messages, from order and chat messages up to
 * code 9, which signals that app data changed.
 */
package cn.fendedex.assistant.entity.constant;

public class PushMsgType {
    public final static int ORDER_MSG = 0;
    public final static int PRODUCT_MSG = 1;
    public final static int CHAT_MSG = 2;
    public final static int SYSTEM_MSG = 3;
    public final static int ACTIVITY_MSG = 4;
    public final static int REDENVOLOPE_MSG = 5;
    public final static int SUBSCRIBE_GIFT_MSG = 6;
    public final static int GET_GIFT_MSG = 7;
    public final static int INVITATION_FRIEND = 8;
    public final static int DATA_CHANGE_NOTIFY = 9;//数据更新通知
}
