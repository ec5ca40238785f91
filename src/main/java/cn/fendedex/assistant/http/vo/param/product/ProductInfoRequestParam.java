/*
 * Picks one product for its detail view by product id and product type id, with the viewer's uid
 * alongside. Unset strings stay null and an unset uid stays 0.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_product_detail。
 */
public class ProductInfoRequestParam extends BaseParam {
    private int uid;
    private String product_type_id;
    private String product_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
