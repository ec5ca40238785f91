/*
 * Changes a logged-in user's password using the uid and the old and new password strings. Both
 * strings are passed on as given, with no check here that they differ or are non-null.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.reset_passwd。
 */
public class ResetPasswordParam extends BaseParam {
    private int uid;
    private String old_passwd;
    private String new_passwd;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOld_passwd(String old_passwd) {
        this.old_passwd = old_passwd;
    }

    public void setNew_passwd(String new_passwd) {
        this.new_passwd = new_passwd;
    }
}
