/*
 * Holds a product type id as a String, unlike the int product_type_id used by the order list
 * parameters.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_game_list_with_product_type_info。
 */
public class GetGamesWithSubtypeParam extends BaseParam {
    private String product_type_id;

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }
}
