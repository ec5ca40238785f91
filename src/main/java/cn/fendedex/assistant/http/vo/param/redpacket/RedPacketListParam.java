/*
 * Requests a user's red envelope list, scoped by product id and order id. Ints stay 0 and strings
 * stay null when their setters are skipped.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 envelope.get_redenvelope_list。
 */
public class RedPacketListParam extends BaseParam {
    private int uid;
    private String product_id;
    private String order_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
