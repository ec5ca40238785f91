/*
 * Holds the subtype id and game id for the coin product filter request, both Strings that stay
 * null if not set.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_coin_product_filter_info。
 */
public class PublishFilterParam extends BaseParam {
    private String product_subtype_id;
    private String game_id;

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
