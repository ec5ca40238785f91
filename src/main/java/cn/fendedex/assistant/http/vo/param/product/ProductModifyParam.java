/*
 * Holds the values a seller submits when editing an existing listing: the product id, the game,
 * server, type and subtype ids, price, title, description, account credentials, contact details,
 * images and the filter and attribute lists. Every member is a plain field with a getter and
 * setter, so callers can fill it in any order and the object keeps whatever was set last. Unlike
 * ProductPublishParam it carries product_id and game_account_name, and it has no game_account, SMS
 * code or code type fields.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;

import java.util.List;

/**
 * All state added on top of BaseParam is the fields below, and none of it is checked or derived
 * here.
 */
public class ProductModifyParam extends BaseParam {

    /**
     * uid, validity_day and trade_mode are primitive ints, so they read 0 until set rather than
     * null, while the String and list fields stay null.
     */
    private int uid;//用户id
    private String product_id;//商品id
    private String game_id;//游戏id
    private String server_id;//区服id
    private String expire_time;//到期时间，点卡类有。格式2016-04-02
    private String product_title;//商品标题
    private String product_info;//商品简介
    private String product_type_id;//商品类型id
    private String product_subtype_id;//商品子类型id
    private String product_price;//售价
    private String game_account_passwd;//游戏密码
    private String game_safe_lock;//安全锁
    private String mobile;//手机
    private String qq;
    /**
     * image_list, filter_list, product_attrs and seller_attrs hold whatever list reference the
     * setter received, so a caller that changes its list afterwards changes what this object
     * holds.
     */
    private List<String> image_list;//图片列表
    private String user_cmd;//指定后不用填手机号   注：指定下单才会有此字段
    private List<ProductListFilter> filter_list;//筛选条件 （范围、结算方式、IP回血、福利、现点、英雄类型）
    /**
     * product_attrs and seller_attrs share the CoinRemoteDataBean element type; which list a value
     * belongs in is decided by the caller, not here.
     */
    private List<CoinRemoteDataBean> product_attrs;//远程商品类型（从接口获取的）
    private List<CoinRemoteDataBean> seller_attrs;//点卡接口提交的参数
    private int validity_day;//有效期天数
    private int trade_mode;//交易方式
    private String game_account_name;//游戏角色id

    /**
     * no_image is a primitive boolean and stays false until setNo_image is called.
     */
    private boolean no_image;

    public String getGame_account_name() {
        return game_account_name;
    }

    public void setGame_account_name(String game_account_name) {
        this.game_account_name = game_account_name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * product_id identifies the listing being changed; it stays null unless setProduct_id is
     * called.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_info() {
        return product_info;
    }

    public void setProduct_info(String product_info) {
        this.product_info = product_info;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    /**
     * The password is returned exactly as it was stored; no masking or encoding happens in this
     * class.
     */
    public String getGame_account_passwd() {
        return game_account_passwd;
    }

    public void setGame_account_passwd(String game_account_passwd) {
        this.game_account_passwd = game_account_passwd;
    }

    public String getGame_safe_lock() {
        return game_safe_lock;
    }

    public void setGame_safe_lock(String game_safe_lock) {
        this.game_safe_lock = game_safe_lock;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    /**
     * Stores the given list itself, and passing null clears any earlier list.
     */
    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public String getUser_cmd() {
        return user_cmd;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }

    public List<ProductListFilter> getFilter_list() {
        return filter_list;
    }

    public void setFilter_list(List<ProductListFilter> filter_list) {
        this.filter_list = filter_list;
    }

    /**
     * Returns 0 when no validity period was set.
     */
    public int getValidity_day() {
        return validity_day;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public int getTrade_mode() {
        return trade_mode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public void setNo_image(boolean no_image) {
        this.no_image = no_image;
    }

    public List<CoinRemoteDataBean> getProduct_attrs() {
        return product_attrs;
    }

    public void setProduct_attrs(List<CoinRemoteDataBean> product_attrs) {
        this.product_attrs = product_attrs;
    }

    public List<CoinRemoteDataBean> getSeller_attrs() {
        return seller_attrs;
    }

    public void setSeller_attrs(List<CoinRemoteDataBean> seller_attrs) {
        this.seller_attrs = seller_attrs;
    }
}
