/*
 * Sends a product id with a list of tag strings. The list is kept by reference, not copied, and is
 * null until it is set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 product.submit_comment。
 */
public class SubmitCommentParam extends BaseParam {
    private String product_id;
    private List<String> tags;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
