/*
 * Holds the WeChat app id and secret key as string constants.
 */
package cn.fendedex.assistant.entity.constant;

public class WeChatConst {
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String SECRET_KEY = "YOUR_WECHAT_SECRET_KEY";
}
