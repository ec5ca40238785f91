/*
 * Logs in by mobile number and verification code without a password. vcode_type is an int that
 * stays 0 if unset.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.login_with_no_passwd。
 */
public class LoginByVcodeParam extends BaseParam {
    private String mobile;
    private String vcode;
    private int vcode_type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setVcode_type(int vcode_type) {
        this.vcode_type = vcode_type;
    }
}
