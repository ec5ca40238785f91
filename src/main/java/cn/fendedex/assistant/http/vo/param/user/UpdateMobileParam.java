/*
 * Moves an account to a new mobile number. It carries one verification code for the new number and
 * old_vcode for the old one.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.update_mobile。
 */
public class UpdateMobileParam extends BaseParam {
    private int uid;
    private String mobile;
    private String vcode;
    private int vcode_type;
    /**
     * old_vcode and old_vcode_type mirror vcode and vcode_type, so each code keeps its own int
     * type, which is 0 if unset.
     */
    private String old_vcode;
    private int old_vcode_type;

    public void setUid(int uid) {
        this.uid = uid;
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

    public void setOld_vcode(String old_vcode) {
        this.old_vcode = old_vcode;
    }

    public void setOld_vcode_type(int old_vcode_type) {
        this.old_vcode_type = old_vcode_type;
    }
}
