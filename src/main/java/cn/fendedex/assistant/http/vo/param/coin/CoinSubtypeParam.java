/*
 * Looks up product subtypes by game id, a type string and a package code; all three are Strings
 * that stay null unless their setters are called.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_product_subtype。
 */
public class CoinSubtypeParam extends BaseParam {
    private String game_id;
    private String type;
    private String package_code;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
