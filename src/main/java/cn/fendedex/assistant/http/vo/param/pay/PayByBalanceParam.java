/*
 * Public fields, set directly, carry the payer's uid, order id and payment password.
 */
package cn.fendedex.assistant.http.vo.param.pay;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 pay.pay_by_balance。
 */
public class PayByBalanceParam extends BaseParam {
    public int uid;
    public String order_id;
    public String pay_passwd;
}
