/*
 * Password login. mobile and passwd identify the user, and type is a free string. All three are
 * null until their setters run.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.login。
 */
public class LoginParam extends BaseParam {
    private String mobile;
    private String passwd;
    private String type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
