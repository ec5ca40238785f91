/*
 * Pairs a user id with a product id, the only two values these requests carry; uid is 0 and the id
 * is null when unset.
 */
package cn.fendedex.assistant.http.vo.param.shelve;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 other.about_8868、product.shelve_product、product.unshelve_product。
 */
public class ShelveParam extends BaseParam {
    private int uid;
    private String product_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
