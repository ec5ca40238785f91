/*
 * Collects the fields of an equipment listing form: game, channel and server, subtype, title, info
 * text, price and count, images, contact and account details, validity, position and trade mode.
 * It is written through setters only and exposes nothing to read back. Its attribute lists reuse
 * CoinRemoteDataBean from the coin package, so coin and equipment listings share the same
 * attribute shape.
 */
package cn.fendedex.assistant.http.vo.param.equip;

import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;

import java.util.List;

/**
 * 请求参数，用于 product.modify_equip_product、product.publish_equip_product。
 */
public class EquipPublishParam extends BaseParam {
    private String product_id;
    /**
     * An int that defaults to 0, while product_id and the other identifiers around it are Strings
     * that default to null.
     */
    private int uid;
    private String game_id;
    private String product_type_id;
    private String product_subtype_id;
    private String product_subtype_name;
    private String mobile;
    private String qq;
    private String game_safe_lock;
    private String product_title;
    private String info;
    /**
     * product_count and product_price are Strings here, unlike the int and double in
     * CoinPublishParam, so this class takes them as text and does no numeric conversion.
     */
    private String product_count;
    private String product_price;
    /**
     * position, validity_day and trade_mode are ints that read 0 when left unset.
     */
    private int position;
    private int validity_day;
    /**
     * image_list and the two attribute lists are assigned by reference in their setters, so the
     * caller's lists are shared with this object, not copied.
     */
    private List<String> image_list;
    private List<CoinRemoteDataBean> product_attrs;
    private List<CoinRemoteDataBean> seller_attrs;
    private String user_cmd;
    private String seller_online_time;
    private String sms_vcode;
    private int trade_mode;
    /**
     * Named game_account_name here, whereas CoinPublishParam uses game_acount_name for its account
     * name field.
     */
    private String game_account_name;
    private String game_account_passwd;
    private String game_role_name;
    private String game_user_level;
    /**
     * channel_id, channel_name and server_id use the same names as the matching fields in
     * CoinPublishParam.
     */
    private String channel_id;
    private String channel_name;
    private String server_id;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setGame_safe_lock(String game_safe_lock) {
        this.game_safe_lock = game_safe_lock;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public void setProduct_attrs(List<CoinRemoteDataBean> product_attrs) {
        this.product_attrs = product_attrs;
    }

    public void setSeller_attrs(List<CoinRemoteDataBean> seller_attrs) {
        this.seller_attrs = seller_attrs;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }

    public void setSeller_online_time(String seller_online_time) {
        this.seller_online_time = seller_online_time;
    }

    public void setSms_vcode(String sms_vcode) {
        this.sms_vcode = sms_vcode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public void setGame_account_name(String game_account_name) {
        this.game_account_name = game_account_name;
    }

    public void setGame_account_passwd(String game_account_passwd) {
        this.game_account_passwd = game_account_passwd;
    }

    public void setGame_role_name(String game_role_name) {
        this.game_role_name = game_role_name;
    }

    public void setGame_user_level(String game_user_level) {
        this.game_user_level = game_user_level;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
