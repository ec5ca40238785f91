/*
 * One shape of type, uid and order id serves five order and chat actions.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.confirm_product、order.get_game_account_info、order.get_order_info、sale_customer.get_chat_log、sale_customer.get_unread_msg_list。
 */
public class OrderInfoRequestParam extends BaseParam {
    private int type;
    private int uid;
    private String order_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Only order_id can be read back, so code holding this object can recover which order it
     * targets but not the uid or type.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
