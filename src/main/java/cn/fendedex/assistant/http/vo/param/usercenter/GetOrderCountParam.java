/*
 * Holds only the uid whose order and product counts are requested; it is 0 if unset.
 */
package cn.fendedex.assistant.http.vo.param.usercenter;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_order_count、product.get_my_product_count。
 */
public class GetOrderCountParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
