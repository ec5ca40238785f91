/*
 * Collects a new account's mobile number, password and verification code, plus an optional invite
 * code and two boolean switches.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.register。
 */
public class RegisterParam extends BaseParam {
    private String mobile;
    private String passwd;
    private String vcode;
    /**
     * Both booleans default to false until their setters are called, and vcode_type likewise
     * defaults to 0. Nothing here requires invite_code, which stays null when skipped.
     */
    private boolean ifExistCheckVcode;
    private boolean needSmsNotice;
    private String invite_code;
    private int vcode_type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setIfExistCheckVcode(boolean ifExistCheckVcode) {
        this.ifExistCheckVcode = ifExistCheckVcode;
    }

    public void setNeedSmsNotice(boolean needSmsNotice) {
        this.needSmsNotice = needSmsNotice;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setVcode_type(int vcode_type) {
        this.vcode_type = vcode_type;
    }
}
