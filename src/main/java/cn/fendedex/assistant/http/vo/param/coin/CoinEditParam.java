/*
 * Identifies one of the user's products by id and type, both as Strings, together with the user's
 * int uid, which stays 0 if unset.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_my_product_detail。
 */
public class CoinEditParam extends BaseParam {
    private String product_id;
    private String product_type;
    private int uid;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
