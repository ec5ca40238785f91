/*
 * Collects every field of a coin listing form into one object: game, server and channel, subtype,
 * price and quantity, contact details, account details, validity and trade mode. Callers fill it
 * through setters only, so no value can be read back from it. Two lists of CoinRemoteDataBean
 * carry the dynamically added product and seller attributes built from CoinRemoteBean inputs.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 product.modify_coin_product、product.publish_coin_product。
 */
public class CoinPublishParam extends BaseParam {
    /**
     * A long, unlike the int product_count, so a coin amount above 2147483647 still fits here.
     */
    private long coin_count;
    private String game_id;
    private String mobile;
    private String package_code;
    private int product_count;
    /**
     * A double here, whereas EquipPublishParam keeps its price and count as Strings, so code that
     * fills both classes must convert differently for each.
     */
    private double product_price;
    private String product_subtype_id;
    private String product_title;
    private String product_type_id;
    private String qq;
    private String server_id;
    private String product_subtype_name;
    private String sms_vcode;
    private String channel_id;
    /**
     * validity_day, uid and trade_mode are ints that read 0 when their setter is not called, while
     * unset String fields stay null.
     */
    private int validity_day;
    private String channel_name;
    private int uid;
    /**
     * Both attribute lists are stored by reference in their setters, not copied, so edits to the
     * caller's list after setting remain visible here.
     */
    private List<CoinRemoteDataBean> product_attrs;
    private List<CoinRemoteDataBean> seller_attrs;
    private String game_account_passwd;
    /**
     * Spelled game_acount_name here and game_account_name in EquipPublishParam, so the account
     * name is held under different field names in the two classes.
     */
    private String game_acount_name;
    private String game_role_name;
    private String game_user_level;
    private String game_safe_lock;
    private String user_cmd;
    private String seller_online_time;
    private int trade_mode;
    private String product_id;

    public void setCoin_count(long coin_count) {
        this.coin_count = coin_count;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }

    public void setSms_vcode(String sms_vcode) {
        this.sms_vcode = sms_vcode;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_attrs(List<CoinRemoteDataBean> product_attrs) {
        this.product_attrs = product_attrs;
    }

    public void setSeller_attrs(List<CoinRemoteDataBean> seller_attrs) {
        this.seller_attrs = seller_attrs;
    }

    public void setGame_account_passwd(String game_account_passwd) {
        this.game_account_passwd = game_account_passwd;
    }

    public void setGame_acount_name(String game_acount_name) {
        this.game_acount_name = game_acount_name;
    }

    public void setGame_role_name(String game_role_name) {
        this.game_role_name = game_role_name;
    }

    public void setGame_user_level(String game_user_level) {
        this.game_user_level = game_user_level;
    }

    public void setGame_safe_lock(String game_safe_lock) {
        this.game_safe_lock = game_safe_lock;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }

    public void setSeller_online_time(String seller_online_time) {
        this.seller_online_time = seller_online_time;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
