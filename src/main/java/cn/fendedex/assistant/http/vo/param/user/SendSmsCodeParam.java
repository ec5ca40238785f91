/*
 * Asks for a verification code to be sent to a mobile number, along with a reason string. Both are
 * null until set.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 sms.send_vcode、sms.send_voice_vcode。
 */
public class SendSmsCodeParam extends BaseParam {
    private String mobile;
    private String reason;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
