/*
 * Groups products under one product subtype. The outer object holds the subtype id and name plus
 * goods_list, and each HotAccountProduct carries listing data: prices, game, server, channel,
 * trade mode, seller and images. Only two getters derive anything. getSmallImg turns the first
 * image entry into a small-image URL through SmsCodeParser, and getChannel_icon_url swaps null for
 * an empty string; every other accessor passes its field through. HotAccountProduct is a
 * non-static inner class, so creating one needs an enclosing HotAccountProductModel instance.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.util.SmsCodeParser;

import java.util.List;

/**
 * The subtype id and name here sit beside same-named fields on each HotAccountProduct; nothing in
 * this class keeps the two in step.
 */
public class HotAccountProductModel {
    private String product_subtype_id;
    private String product_subtype_name;
    /**
     * goods_list is null until set and is returned as the same list instance that was stored.
     */
    private List<HotAccountProduct> goods_list;


    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getProduct_subtype_name() {
        return product_subtype_name;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }


    public List<HotAccountProduct> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HotAccountProduct> goods_list) {
        this.goods_list = goods_list;
    }


    /**
     * Each instance keeps an implicit reference to the HotAccountProductModel it was created with,
     * which need not be the one whose goods_list contains it.
     */
    public class HotAccountProduct {
        /**
         * img holds the raw image entries; it may be null or empty, and only its first element is
         * ever read, by getSmallImg.
         */
        private List<String> img;

        /**
         * 卖家uid
         */
        private int seller_uid;
        private String product_id;
        private String product_title;
        /**
         * Original and current price are independent doubles; no method here derives one from the
         * other.
         */
        private double product_original_price;
        private double product_price;
        /**
         * The discount is held as text rather than a number, so any arithmetic on it needs parsing
         * first.
         */
        private String product_discount_info;
        private String product_info;
        private String product_type_id;
        private String product_subtype_id;
        private String game_id;
        private String game_name;
        private String server_id;
        private String server_name;
        private int trade_mode; // 交易方式

        private String channel_id; // 渠道id
        private String channel_icon_url; // 渠道图标
        private String account_bind_info;
        private String product_subtype_name; // 交易区域

        /**
         * Returns an empty string when img is null, is empty, or starts with a null entry;
         * otherwise only img.get(0) is converted. Example: img = [a, b] yields
         * SmsCodeParser.getSmallImageUrl(a), and b is ignored. Nothing is cached, so each call
         * converts again.
         */
        public String getSmallImg() {
            String url = "";
            if(img != null && img.size() > 0) {
                String img0 = img.get(0);
                if(img0 != null) {
                    url = SmsCodeParser.getSmallImageUrl(img0);
                }
            }
            return url;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public double getProduct_original_price() {
            return product_original_price;
        }

        public void setProduct_original_price(double product_original_price) {
            this.product_original_price = product_original_price;
        }

        public double getProduct_price() {
            return product_price;
        }

        public void setProduct_price(double product_price) {
            this.product_price = product_price;
        }

        public String getProduct_discount_info() {
            return product_discount_info;
        }

        public void setProduct_discount_info(String product_discount_info) {
            this.product_discount_info = product_discount_info;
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

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        /**
         * seller_uid is an int and reads 0 when never set.
         */
        public int getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(int seller_uid) {
            this.seller_uid = seller_uid;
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

        public String getServer_id() {
            return server_id;
        }

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getProduct_subtype_name() {
            return product_subtype_name;
        }

        public void setProduct_subtype_name(String product_subtype_name) {
            this.product_subtype_name = product_subtype_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getAccount_bind_info() {
            return account_bind_info;
        }

        public void setAccount_bind_info(String account_bind_info) {
            this.account_bind_info = account_bind_info;
        }

        public int getTrade_mode() {
            return trade_mode;
        }

        public void setTrade_mode(int trade_mode) {
            this.trade_mode = trade_mode;
        }

        /**
         * Null becomes an empty string so callers can use the result without a null check; the
         * field itself stays null, and setChannel_icon_url(null) restores that state.
         */
        public String getChannel_icon_url() {
            return channel_icon_url == null ? "" : channel_icon_url;
        }

        public void setChannel_icon_url(String channel_icon_url) {
            this.channel_icon_url = channel_icon_url;
        }
    }
}
