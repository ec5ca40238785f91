/*
 * Identifies one sold order by its String id and the int uid of the user.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.sell_order_detail。
 */
public class SoldOrderInfoParam extends BaseParam {
    private int uid;
    private String order_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
