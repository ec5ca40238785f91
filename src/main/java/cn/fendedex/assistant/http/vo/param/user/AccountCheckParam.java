/*
 * Carries only a mobile number for the login-name check; it is null until set.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 security.login_name。
 */
public class AccountCheckParam extends BaseParam {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
