/*
 * One order id and uid serve both cancelling and sending a reminder, so the two actions take
 * identical input.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.cancel、order.reminder。
 */
public class CancelOrderParam extends BaseParam {
    private String order_id;
    private int uid;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
