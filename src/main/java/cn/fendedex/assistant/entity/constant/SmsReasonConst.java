/*
 * String reason codes sent with an SMS request: login, password recovery, phone binding,
 * registration or pay password.
 */
package cn.fendedex.assistant.entity.constant;

public class SmsReasonConst {
    public final static String SMS_REASON_LOGIN = "login"; // 短信登录
    public final static String SMS_REASON_FIND_PWD = "findpwd"; // 找回密码
    public final static String SMS_REASON_BINDMOBILE = "bindmobile"; // 绑定手机
    public final static String SMS_REASON_REGISTER = "register"; // 注册
    public static final String SMS_REASON_PAY_PWD = "paypwd";
}
