/*
 * Describes one row of a sectioned game list: type says whether it is a game, a section header or
 * a my-account row, and text is its label. Both are fixed by the constructor; every other field
 * starts at its Java default and is filled through setters, covering game identity, pinyin names,
 * server, account and channel details, product counts, discounts, publish-support flags and a
 * seller uid. listPosition and sectionPosition are public mutable fields left for callers to
 * assign. Only getImageUrl and the two pinyin getters turn null into ""; the rest return stored
 * values as is.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

/**
 *
 * 游戏列表
 */
public class GameListItem {
    /**
     * Row kinds for type; the four values 0 to 3 are distinct, and the constructor accepts any int
     * without checking it against them.
     */
    public final static int ITEM = 0;
    public final static int SECTION = 1;
    public final static int MY_ACCOUNT_ITEM = 2;
    public final static int MY_ACCOUNT_ITEM_MORE = 3;

    /**
     * Public, mutable and not set by the constructor, so both stay 0 until a caller assigns them.
     */
    public int listPosition;
    public int sectionPosition;
    /**
     * Set only in the constructor, so an item's kind and label never change afterwards; text may
     * be null.
     */
    public final int type;
    public final String text;

    private String gameId;
    private String gameName ;

    private String pinYinName;// 拼音名称
    private String pinYinFirstName; // 拼音名称首字母

    private String server_name; // 区服名称
    private String account; // 账号
    private String channel_id; // 渠道ID
    private String channel_name;
    private Game game;
    private String imageUrl;
    private int accountSum;// 账号汇总数

    /**
     * A number, unlike the text discount field, so it can be compared or multiplied directly.
     */
    private double user_sdc_discount;

    private String discount; // 折扣描述
    private int sc_product_count; // 速冲商品数
    private int dc_product_count; // 点卡商品数
    private int sd_product_count;//折扣商品数

    private boolean support_account_publish; // 是否支持账号发布
    private boolean support_coin_publish; // 是否支持游戏币发布
    private boolean support_equip_publish; // 是否支持装备类发布
    private int seller_uid;
    private boolean enable_use_redenvelope;
    private boolean has_second_charge_product;//是否有二次充值商品

    private boolean mustSelectFirst;

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isEnable_use_redenvelope() {
        return enable_use_redenvelope;
    }

    public void setEnable_use_redenvelope(boolean enable_use_redenvelope) {
        this.enable_use_redenvelope = enable_use_redenvelope;
    }

    public boolean isHas_second_charge_product() {
        return has_second_charge_product;
    }

    public void setHas_second_charge_product(boolean has_second_charge_product) {
        this.has_second_charge_product = has_second_charge_product;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public double getUser_sdc_discount() {
        return user_sdc_discount;
    }

    public void setUser_sdc_discount(double user_sdc_discount) {
        this.user_sdc_discount = user_sdc_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getSc_product_count() {
        return sc_product_count;
    }

    public void setSc_product_count(int sc_product_count) {
        this.sc_product_count = sc_product_count;
    }

    public int getDc_product_count() {
        return dc_product_count;
    }

    public void setDc_product_count(int dc_product_count) {
        this.dc_product_count = dc_product_count;
    }

    public int getSd_product_count() {
        return sd_product_count;
    }

    public void setSd_product_count(int sd_product_count) {
        this.sd_product_count = sd_product_count;
    }

    /**
     * Takes only the kind and label; for example new GameListItem(SECTION, "A") gives a header
     * whose other fields are null, 0 or false until setters run.
     */
    public GameListItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getImageUrl() {
        // Null becomes ""; a stored "" or URL is returned unchanged.
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAccountSum() {
        return accountSum;
    }

    public void setAccountSum(int accountSum) {
        this.accountSum = accountSum;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Stores the raw value, null included; the getter below does the null-to-empty mapping.
     */
    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public String getPinYinName() {
        // TextUtils.isEmpty covers both null and "", so either yields "", while "abc" comes back
        // as "abc".
        return !TextUtils.isEmpty(pinYinName) ? pinYinName : "";
    }

    public String getPinYinFirstName() {
        return !TextUtils.isEmpty(pinYinFirstName) ? pinYinFirstName : "";
    }

    public void setPinYinFirstName(String pinYinFirstName) {
        this.pinYinFirstName = pinYinFirstName;
    }

    public boolean isSupport_account_publish() {
        return support_account_publish;
    }

    public void setSupport_account_publish(boolean support_account_publish) {
        this.support_account_publish = support_account_publish;
    }

    public boolean isSupport_coin_publish() {
        return support_coin_publish;
    }

    public void setSupport_coin_publish(boolean support_coin_publish) {
        this.support_coin_publish = support_coin_publish;
    }

    public boolean isSupport_equip_publish() {
        return support_equip_publish;
    }

    public void setSupport_equip_publish(boolean support_equip_publish) {
        this.support_equip_publish = support_equip_publish;
    }

    public boolean isMustSelectFirst() {
        return mustSelectFirst;
    }

    public void setMustSelectFirst(boolean mustSelectFirst) {
        this.mustSelectFirst = mustSelectFirst;
    }
}
