/*
 * Narrows a shop list by game id, product type id and product subtype id. Each is a plain string
 * with its own setter and stays null if never set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_sell_shops。
 */
public class ShopListParam extends BaseParam {
    private String game_id;
    private String product_type_id;
    private String product_subtype_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }
}
