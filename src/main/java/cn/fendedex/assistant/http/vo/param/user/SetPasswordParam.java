/*
 * Sets a new password in place of a forgotten one, proving ownership with the mobile number and a
 * verification code. vcode_type is an int that stays 0 when unset.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.update_forgot_passwd。
 */
public class SetPasswordParam extends BaseParam {
    private String mobile;
    private String vcode;
    private String new_passwd;
    private int vcode_type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setNew_passwd(String new_passwd) {
        this.new_passwd = new_passwd;
    }

    public void setVcode_type(int vcode_type) {
        this.vcode_type = vcode_type;
    }
}
