/*
 * Carries what a mobile data payment needs: user, order, payment password, payment type and a
 * use_balance value.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 mobile_data.pay。
 */
public class DataPayParam extends BaseParam {
    private int uid;
    private String order_id;
    private String pay_passwd;
    private int pay_type;
    /**
     * An int rather than a boolean, so the caller chooses the numeric value it passes; it defaults
     * to 0.
     */
    private int use_balance;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_passwd(String pay_passwd) {
        this.pay_passwd = pay_passwd;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setUse_balance(int use_balance) {
        this.use_balance = use_balance;
    }
}
