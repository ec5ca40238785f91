/*
 * Holds one game's listing data: its id, name and picture URL, per-type product counts, a discount
 * text, pinyin letter strings and a gift count. Fields are filled through setters and read back
 * through getters, with no validation or derived values. Only the picture URL and the two letter
 * getters normalize, returning "" instead of null, so the other String getters may return null.
 * Implementing Serializable lets a Game be written with standard Java serialization.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

import java.io.Serializable;

public class Game implements Serializable {
    /**
     * Fixed serial version id, so serialized Games stay readable after compatible field changes;
     * without it Java derives the id from the class shape and any edit would change it.
     */
    private static final long serialVersionUID = 1L;

    private String game_id;

    private String game_name;

    private String game_pic_url;

    private int account_product_count;

    private int dc_product_count;

    private int sd_product_count;

    /**
     * Kept as text, not a number; no arithmetic or formatting is done on it here.
     */
    private String discount;

    private int sc_product_count;

    private int coin_product_count;

    private int equip_product_count;

    private int dl_product_count;

    private String letters;

    private String first_letters;

    private int gift_count;

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public int getCoin_product_count() {
        return coin_product_count;
    }

    public void setCoin_product_count(int coin_product_count) {
        this.coin_product_count = coin_product_count;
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

    public int getEquip_product_count() {
        return equip_product_count;
    }

    public void setEquip_product_count(int equip_product_count) {
        this.equip_product_count = equip_product_count;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_pic_url() {
        // Null becomes "" so callers can use the result without a null check; a stored "" is
        // returned unchanged.
        return game_pic_url == null ? "" : game_pic_url;
    }

    public void setGame_pic_url(String game_pic_url) {
        this.game_pic_url = game_pic_url;
    }

    public int getAccount_product_count() {
        return account_product_count;
    }

    public void setAccount_product_count(int account_product_count) {
        this.account_product_count = account_product_count;
    }

    public String getLetters() {
        // TextUtils.isEmpty treats null and "" alike, so both yield "": letters=null returns "",
        // letters="abc" returns "abc".
        return !TextUtils.isEmpty(letters) ? letters : "";
    }

    public String getFirst_letters() {
        return !TextUtils.isEmpty(first_letters) ? first_letters : "";
    }

    /**
     * Stores the value as given, null included; normalization happens only when reading.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setFirst_letters(String first_letters) {
        this.first_letters = first_letters;
    }

    public int getDl_product_count() {
        return dl_product_count;
    }

    public void setDl_product_count(int dl_product_count) {
        this.dl_product_count = dl_product_count;
    }
}
