/*
 * Checks a voice verification code using the mobile number and the code itself, both null until
 * set.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 sms.check_voice_vcode。
 */
public class VoiceCheckParam extends BaseParam {
    private String mobile;
    private String vcode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
