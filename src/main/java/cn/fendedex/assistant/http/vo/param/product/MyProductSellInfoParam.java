/*
 * Holds only the user id for the selling-page query; it stays 0 unless setUid is called.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_my_product_at_sell_page。
 */
public class MyProductSellInfoParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
