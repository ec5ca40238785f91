/*
 * Requests a page of orders the user sold, with the same paging, game and product type fields as
 * GetOrderListRequestParam.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_sell_order_list。
 */
public class GetOrderSoldListRequestParam extends BaseParam {
    private int uid;
    private int start_no;
    private int page_size;
    /**
     * Called order_status here instead of status as in GetOrderListRequestParam, so the two
     * classes are not filled through the same setter names.
     */
    private int order_status;
    private String game_id;
    private int product_type_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }
}
