/*
 * Holds just the number of hot account products to request; left unset, it stays 0.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_hot_account_product_list。
 */
public class HotAccountProductParam extends BaseParam {
    private int quantity;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
