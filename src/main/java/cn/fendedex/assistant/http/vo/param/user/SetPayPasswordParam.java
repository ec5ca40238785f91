/*
 * Changes a user's payment password. It carries two kinds of proof side by side: the old payment
 * password, and a mobile number with a verification code. It also holds an int type.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.update_pay_passwd。
 */
public class SetPayPasswordParam extends BaseParam {
    private int uid;
    /**
     * type and vcode_type both stay 0 unless set, and nothing here ties either of them to which
     * proof fields are filled.
     */
    private int type;
    private String old_pay_passwd;
    private String new_pay_passwd;
    private String mobile;
    private String vcode;
    private int vcode_type;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOld_pay_passwd(String old_pay_passwd) {
        this.old_pay_passwd = old_pay_passwd;
    }

    public void setNew_pay_passwd(String new_pay_passwd) {
        this.new_pay_passwd = new_pay_passwd;
    }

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
