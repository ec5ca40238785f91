/*
 * Carries three string identifiers, game_id, channel_id and product_subtype_id, on top of
 * BaseParam.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class TradeCostParam extends BaseParam {
    public String game_id;
    public String channel_id;
    public String product_subtype_id;
}
