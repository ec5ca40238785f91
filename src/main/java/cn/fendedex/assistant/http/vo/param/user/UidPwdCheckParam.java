/*
 * Checks a user's login password using the uid and the passwd string; uid is 0 and passwd is null
 * if unset.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 security.check_login。
 */
public class UidPwdCheckParam extends BaseParam {
    private int uid;
    private String passwd;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
