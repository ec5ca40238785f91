/*
 * Flat public-field record of game, product subtype and channel ids with names, plus seller_uid,
 * sc_account, a long timestamp, product_type_id and is_shuizhu_product.
 */
package cn.fendedex.assistant.http.vo.model.recharge;

public class SchInfoModel {
    public String game_id;
    public String product_subtype_id;
    public String product_subtype_name;
    public String game_name;
    public String channel_id;
    public String channel_name;
    public int seller_uid;
    public String sc_account;
    public long timestamp;
    public int product_type_id;
    public boolean is_shuizhu_product;
}
