/*
 * Collects the sections of home page data into one object: a single head ad, several banner and
 * slider lists of BannerByTagModel, a list of LocalGame entries, hot and new rank lists that share
 * the NewAndHotGame type, text links, discount info, a link text and a download flag. Every
 * accessor reads or assigns its field directly, so unset lists are null, counts 0 and the flag
 * false. LocalGame and NewAndHotGame are non-static inner classes, so each needs an enclosing
 * HomepageModel to be created. Because all three implement Serializable, serializing an inner
 * object also serializes that enclosing instance.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据公共类
 */
public class HomepageModel implements Serializable {

    /**
     * 首页顶部banner广告
     */
    private BannerByTagModel app_index_head_ad;
    /**
     * 主题banner
     */
    private List<BannerByTagModel> app_index_topic;
    /**
     * 中间切换按钮
     */
    private List<BannerByTagModel> app_index_nav;
    /**
     * 中间切换下面文字图片
     */
    private List<BannerByTagModel> app_index_text_nav;
    /**
     * 顶部漂流菜单
     */
    private List<BannerByTagModel> head_slider_list;
    /**
     * 中间漂流菜单
     */
    private List<BannerByTagModel> middle_slider_list;
    /**
     * 本地游戏信息
     */
    private List<LocalGame> local_game_info;

    /**
     * 热门游戏
     */
    private List<NewAndHotGame> hot_game_rank_list;

    /**
     * 新品首发游戏
     */
    private List<NewAndHotGame> new_game_rank_list;

    /**
     * 文章列表
     */
    private List<TextLinkByTagModel.TextLink> text_link_list;

    /**
     * 今日折扣
     */
    private HomeDiscountModel discount_info;

    /**
     *  本地游戏文案
     */
    private String local_game_link_txt;

    /**
     * 是否显示下载入口
     */
    private boolean is_show_download;

    /**
     * 本地游戏
     */
    public class LocalGame implements Serializable {

        /**
         * When a value is never set, the int counts in LocalGame stay 0 and its strings stay null;
         * no accessor substitutes another value.
         */
        private int coupon_num; // 可领取的礼券数量
        private String game_id; //游戏id
        private String game_name;//游戏名称
        private String game_pic;//游戏图片
        private int gift_total_count;//礼包数量
        private int account_total_count;//代充数量
        private int sd_total_count;//二充数量
        private String middle_txt; // 中间文案
        /**
         * Both highest-discount values are plain doubles with no rounding or range check here; a
         * setter stores exactly what it is given and the getter returns it unchanged, or 0.0 if
         * nothing was set.
         */
        private double rech_highest_discount; // 充值最高折扣
        private double sd_highest_discount; // 最高二充折扣
        /**
         * These three fields share their names with fields in NewAndHotGame, but the two classes
         * are unrelated types, each declaring its own copy, so a change to one class does not
         * carry over to the other.
         */
        private String activitie_type_name;
        private String activitie_icon;
        private String download_url;


        /**
         * Each accessor in LocalGame only reads or assigns its matching field; setters replace the
         * value outright, so negative counts or discounts pass through as given.
         */
        public int getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }

        public String getMiddle_txt() {
            return middle_txt;
        }

        public void setMiddle_txt(String middle_txt) {
            this.middle_txt = middle_txt;
        }

        /**
         * Returns null when no download URL has been set.
         */
        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getGame_pic() {
            return game_pic;
        }

        public void setGame_pic(String game_pic) {
            this.game_pic = game_pic;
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

        public int getGift_total_count() {
            return gift_total_count;
        }

        public void setGift_total_count(int gift_total_count) {
            this.gift_total_count = gift_total_count;
        }

        public int getAccount_total_count() {
            return account_total_count;
        }

        public void setAccount_total_count(int account_total_count) {
            this.account_total_count = account_total_count;
        }

        public int getSd_total_count() {
            return sd_total_count;
        }

        public void setSd_total_count(int sd_total_count) {
            this.sd_total_count = sd_total_count;
        }

        public double getRech_highest_discount() {
            return rech_highest_discount;
        }

        public void setRech_highest_discount(double rech_highest_discount) {
            this.rech_highest_discount = rech_highest_discount;
        }

        public double getSd_highest_discount() {
            return sd_highest_discount;
        }

        public void setSd_highest_discount(double sd_highest_discount) {
            this.sd_highest_discount = sd_highest_discount;
        }

        public String getActivitie_type_name() {
            return activitie_type_name;
        }

        public void setActivitie_type_name(String activitie_type_name) {
            this.activitie_type_name = activitie_type_name;
        }

        public String getActivitie_icon() {
            return activitie_icon;
        }

        public void setActivitie_icon(String activitie_icon) {
            this.activitie_icon = activitie_icon;
        }
    }

    /**
     * 热门游戏、新品首发游戏
     */
    public class NewAndHotGame implements Serializable {
        /**
         * One element type serves both hot_game_rank_list and new_game_rank_list, so a field added
         * or changed here affects entries in both rankings.
         */
        private String game_id; // 游戏id
        private String game_name; // 游戏名称
        private String game_pic; // 游戏图标
        private String activitie_type_name; // 活动类型名称
        private String activitie_icon; // 活动图标
        private String middle_txt; // 中部文字
        private String bottom_txt; // 底部文字
        private String user_desc; // 用户评价
        /**
         * tags is kept by reference: getTags hands back the very list passed to setTags, so edits
         * through either reference are seen by both; it is null until set.
         */
        private List<String> tags; // 标签
        private String download_url; // 下载链接

        /**
         * pos defaults to 0 and rech_highest_discount to 0.0 when the data leaves them unset.
         */
        private int pos;
        private double rech_highest_discount;

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getUser_desc() {
            return user_desc;
        }

        public void setUser_desc(String user_desc) {
            this.user_desc = user_desc;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getGame_pic() {
            return game_pic;
        }

        public void setGame_pic(String game_pic) {
            this.game_pic = game_pic;
        }

        public String getActivitie_type_name() {
            return activitie_type_name;
        }

        public void setActivitie_type_name(String activitie_type_name) {
            this.activitie_type_name = activitie_type_name;
        }

        public String getActivitie_icon() {
            return activitie_icon;
        }

        public void setActivitie_icon(String activitie_icon) {
            this.activitie_icon = activitie_icon;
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

        public String getMiddle_txt() {
            return middle_txt;
        }

        public void setMiddle_txt(String middle_txt) {
            this.middle_txt = middle_txt;
        }

        public String getBottom_txt() {
            return bottom_txt;
        }

        public void setBottom_txt(String bottom_txt) {
            this.bottom_txt = bottom_txt;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        /**
         * The accessors spell out "recharge" while the backing field is rech_highest_discount,
         * unlike LocalGame, whose accessors keep the field's name; a rename has to touch the field
         * and both methods.
         */
        public double getRecharge_highest_discount() {
            return rech_highest_discount;
        }

        /**
         * The parameter is named discount but is stored unchanged into rech_highest_discount.
         */
        public void setRecharge_highest_discount(double discount) {
            this.rech_highest_discount = discount;
        }

    }

    /**
     * app_index_head_ad is the only banner section held as a single object; every other banner
     * section is a list.
     */
    public BannerByTagModel getApp_index_head_ad() {
        return app_index_head_ad;
    }

    public void setApp_index_head_ad(BannerByTagModel app_index_head_ad) {
        this.app_index_head_ad = app_index_head_ad;
    }

    /**
     * The List accessors here neither copy nor wrap: they store and return the caller's own list,
     * and give null for any section never set.
     */
    public List<BannerByTagModel> getApp_index_topic() {
        return app_index_topic;
    }

    public void setApp_index_topic(List<BannerByTagModel> app_index_topic) {
        this.app_index_topic = app_index_topic;
    }

    public List<BannerByTagModel> getApp_index_nav() {
        return app_index_nav;
    }

    public void setApp_index_nav(List<BannerByTagModel> app_index_nav) {
        this.app_index_nav = app_index_nav;
    }

    public List<BannerByTagModel> getApp_index_text_nav() {
        return app_index_text_nav;
    }

    public void setApp_index_text_nav(List<BannerByTagModel> app_index_text_nav) {
        this.app_index_text_nav = app_index_text_nav;
    }

    public List<BannerByTagModel> getHead_slider_list() {
        return head_slider_list;
    }

    public void setHead_slider_list(List<BannerByTagModel> head_slider_list) {
        this.head_slider_list = head_slider_list;
    }

    public List<BannerByTagModel> getMiddle_slider_list() {
        return middle_slider_list;
    }

    public void setMiddle_slider_list(List<BannerByTagModel> middle_slider_list) {
        this.middle_slider_list = middle_slider_list;
    }

    /**
     * local_game_info holds inner-class instances, each tied to the HomepageModel it was created
     * with, which need not be this one.
     */
    public List<LocalGame> getLocal_game_info() {
        return local_game_info;
    }

    public void setLocal_game_info(List<LocalGame> local_game_info) {
        this.local_game_info = local_game_info;
    }

    /**
     * Hot and new rank lists share one element type, so only the field an entry is placed in
     * decides which ranking it belongs to.
     */
    public List<NewAndHotGame> getHot_game_rank_list() {
        return hot_game_rank_list;
    }

    public void setHot_game_rank_list(List<NewAndHotGame> hot_game_rank_list) {
        this.hot_game_rank_list = hot_game_rank_list;
    }

    public List<NewAndHotGame> getNew_game_rank_list() {
        return new_game_rank_list;
    }

    public void setNew_game_rank_list(List<NewAndHotGame> new_game_rank_list) {
        this.new_game_rank_list = new_game_rank_list;
    }

    /**
     * text_link_list holds TextLinkByTagModel.TextLink elements directly rather than a whole
     * TextLinkByTagModel.
     */
    public List<TextLinkByTagModel.TextLink> getText_link_list() {
        return text_link_list;
    }

    public void setText_link_list(List<TextLinkByTagModel.TextLink> text_link_list) {
        this.text_link_list = text_link_list;
    }

    /**
     * discount_info is a single HomeDiscountModel and is null until set.
     */
    public HomeDiscountModel getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(HomeDiscountModel discount_info) {
        this.discount_info = discount_info;
    }

    /**
     * Returns null when no text has been set; no fallback text is supplied here.
     */
    public String getLocal_game_link_txt() {
        return local_game_link_txt;
    }

    public void setLocal_game_link_txt(String local_game_link_txt) {
        this.local_game_link_txt = local_game_link_txt;
    }

    /**
     * The getter takes the field's own name instead of a getX or isX form and pairs with
     * setIs_show_download; it returns false until set.
     */
    public boolean is_show_download() {
        return is_show_download;
    }

    public void setIs_show_download(boolean is_show_download) {
        this.is_show_download = is_show_download;
    }

}
