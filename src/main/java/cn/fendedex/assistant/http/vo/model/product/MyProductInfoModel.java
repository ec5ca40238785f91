/*
 * Holds a seller's product summary as public fields, with raw image entries in image_list.
 * getImgs_big and getImgs_small rebuild an index-aligned URL array through SmsCodeParser on each
 * call, and getImg_number counts image_list, giving 0 when it is null.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.util.SmsCodeParser;

public class MyProductInfoModel {
    public String product_type_id;
    public String product_subtype_id;
    public String product_subtype_name;
    public String product_id;
    public String product_title;
    public String game_id;
    public String game_name;
    public String game_pic;
    public String channel_id;
    public String server_id;
    public String server_name;
    public int seller_uid;
    public String stock;
    public double product_price;
    public boolean need_auth;
    public int product_status;
    public String[] image_list;
    public String unshelve_log;
    public String verify_failure_log;
    public int coin_count;
    public String product_info;

    private String[] imgs_big;
    private String[] imgs_small;

    /**
     * When image_list is null, the array from an earlier call is returned, or null if none was
     * built.
     */
    public String[] getImgs_big() {
        if (this.image_list != null) {
            imgs_big = new String[image_list.length];
            for (int i = 0; i < image_list.length; i++) {
                imgs_big[i] = SmsCodeParser.getBigImageUrl(image_list[i]);
            }
        }
        return imgs_big;
    }

    public String[] getImgs_small() {
        if (this.image_list != null) {
            imgs_small = new String[image_list.length];
            for (int i = 0; i < image_list.length; i++) {
                imgs_small[i] = SmsCodeParser.getSmallImageUrl(image_list[i]);
            }
        }
        return imgs_small;
    }
    /**
     * Counts image_list rather than the built arrays, so the result holds even before either
     * getter runs.
     */
    public int getImg_number() {
        return this.image_list != null ? image_list.length : 0;
    }
}
