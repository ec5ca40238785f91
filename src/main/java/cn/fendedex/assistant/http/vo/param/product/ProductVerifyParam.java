/*
 * Holds one product id and nothing else; it stays null until setProduct_id is called.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.check_verify、product.get_comment_tags。
 */
public class ProductVerifyParam extends BaseParam {
    private String product_id;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
