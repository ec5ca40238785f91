/*
 * Identifies one of the user's own products by uid and product id, together with a type string,
 * for fetching that product's detail.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_my_product_detail。
 */
public class GoodsModifyParam extends BaseParam {
    private int uid;
    private String product_id;
    private String type;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
