/*
 * Holds only a uid for the highest discount lookup, 0 when unset.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_recharge_product_highest_discount。
 */
public class GetHomeDiscountParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
