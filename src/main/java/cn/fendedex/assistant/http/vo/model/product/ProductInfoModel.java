/*
 * Holds the full detail of a product for sale as public fields, plus derived views. Image URLs are
 * built from the private img array through SmsCodeParser and kept after the first successful
 * build. getFilter_list turns stored filter values into display text using filter definitions
 * cached in GameCache. trade_count becomes a first-trade label or a count sentence, and other keys
 * map from item value to item name. Each call reads the cache again, so results can differ between
 * calls when the cache changes. The class and its nested ProductAttr implement Serializable.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SmsCodeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线购买详情
 */
public class ProductInfoModel implements Serializable{
    /**
     * 可领取的代金券数量
     */
    public int voucher_num;

    /**
     * 代金券金额
     */
    public double voucher;

    /**
     * 发布时间
     */
    public String publish_time;
    /**
     * 游戏名称
     */
    public String game_name;

    /**
     * 游戏图片
     */
    public String game_pic;

    /**
     * 卖家昵称
     */
    public String seller_user_nick_name;

    /**
     * 卖家交易次数
     */
    public int seller_user_sell_count;


    public String seller_shop_name;

    /**
     * 交易状态
     */
    public int product_status;
    /**
     * 游戏id
     */
    public String game_id;
    /**
     * 商品id
     */
    public String product_id;
    /**
     * 产品名字
     */
    public String product_title;
    /**
     * 游戏类型
     */
    public String product_type_id;
    /**
     * 游戏子类型
     */
    public String product_subtype_id;
    /**
     * 交易区
     */
    public String product_subtype_name;
    /**
     * 游戏服id
     */
    public String server_id;
    /**
     * 区名字
     */
    public String server_name;
    /**
     * 产品详情
     */
    public String product_info;
    /**
     * 原价
     */
    public double product_original_price;
    /**
     * 现价
     */
    public double product_price;
    /**
     * 二充折扣
     */
    public double product_discount_info;

    /**
     * 二充折扣
     */
    public double sdc_discount_info;

    /**
     * 是否开通二充服务
     */
    public boolean second_charge;

    public double sdc_max_discount_info;
    /**
     * 库存
     */
    public int product_stock;
    /**
     * 过期时间
     */
    public String validity;
    /**
     * 卖家ID
     */
    public int seller_uid;
    /**
     * 下架时间
     */
    public String offshelve_time;
    /**
     * 游戏标准描述
     */
    public String other_desc;
    /**
     * 默认属性:类型、子类型、商品名称、商品价格
     */
    public List<ProductAttr> product_property;
    /**
     * 游戏币特殊属性
     */
    public List<ProductAttr> attrs;
    /**
     * 属性filter
     */
    private List<ProductListFilter> filter_list;

    /**
     * 交易次数
     */
    public int trade_count;
    /**
     * ICON是否显示
     */
    public List<Boolean> icon_arr;
    /**
     * 交易方式
     */
    public int trade_mode;
    /**
     * 渠道ID
     */
    public String channel_id;
    /**
     * 获取商品苹果安卓下载Url
     */
    public String apk_down_url;
    public boolean support_publish;

    public boolean self_shop;

    public boolean has_sub_account;

    /**
     * 是否是自营的帐号
     */
    public boolean is_fendedex_sc_account;

    public boolean enable_redenvelope;
    /**
     * 是否已领取红包
     */
    public boolean alread_take_envelope;

    public List<RedPacketItemModel> redenvelopes;

    public double sell_discount;
    public double sell_price;

    /**
     * 商户信用说明
     */
    public List<String> shop_credible_imgs;

    public String shop_online_time;
    public int turnover;

    public int coin_count;

    /**
     * 区服 业务大区的id
     */
    public int server_group_id;

    /**
     * 完成时间
     */
    public String finish_time;

    /**
     * 运营备注
     */
    public String tips;
    public String substitute_genre;
    public String requirement;
    /**
     * 卖家信息说明
     */
    public String shop_desc;
    /**
     * 图片
     */
    public String[] system_img;
    /**
     * img is private and is read only by the two image getters and getImg_number.
     */
    private String[] img;
    /**
     * 商家图标
     */
    public String shop_icon;

    public boolean is_confirmed;

    public String channel_name;
    public String channel_icon_url;

    public boolean quick_delivery;

    public List<CommentDataModel> comment_tags;


    public int comment_total; // 评论总数量

    public int system_img_count;

    public boolean red_envelope_usable;

    public boolean is_cheapest_product;

    /**
     * 角色信息
     */
    public String character_info;
    /**
     * 为 1 时需要实名认证才能购买,certified 为当前用户是否已认证
     */
    public int need_certified;
    public boolean certified;

    /**
     * Caches for the URL arrays; once non-null they are returned as they are, even if img later
     * holds different entries.
     */
    private String[] imgs_big;
    private String[] imgs_small;

    /**
     * Returns the cached array if there is one; otherwise maps each img entry to a big-image URL
     * at the same index and keeps the result. If img is null, nothing is cached and null is
     * returned, so a later call tries again.
     */
    public String[] getImgs_big() {
        if (this.imgs_big != null) {
            return this.imgs_big;
        }
        if (this.img != null) {
            imgs_big = new String[img.length];
            for (int i = 0; i < img.length; i++) {
                imgs_big[i] = SmsCodeParser.getBigImageUrl(img[i]);
            }
        }
        return imgs_big;
    }

    /**
     * Uses the same cache-then-build steps as getImgs_big but with its own cache, so building one
     * array never builds the other.
     */
    public String[] getImgs_small() {
        if (this.imgs_small != null) {
            return this.imgs_small;
        }
        if (this.img != null) {
            imgs_small = new String[img.length];
            for (int i = 0; i < img.length; i++) {
                imgs_small[i] = SmsCodeParser.getSmallImageUrl(img[i]);
            }
        }
        return imgs_small;
    }

    /**
     * Counts img itself rather than either cached array; returns 0 when img is null.
     */
    public int getImg_number() {
        return this.img != null ? img.length : 0;
    }


    /**
     * Builds a new list on each call and leaves filter_list untouched. When GameCache has no
     * product filter, the stored list is returned as is, possibly null. When the cache has one but
     * filter_list is null, the result is an empty list.
     */
    public List<ProductListFilter> getFilter_list() {
        List<ProductListFilter> filters = new ArrayList<>();
        ProductFilterModel productFilterModel = GameCache.getProductFilter();

        if (productFilterModel != null) {
            List<ProductFilterModel.ProductFilter> productFilters = productFilterModel.getFilter_list();
            // Each output entry copies only the key; its value is set below, or left unset if
            // nothing matches.
            for (int i = 0; this.filter_list != null && i < this.filter_list.size(); i++) {
                ProductListFilter filter = this.filter_list.get(i);

                ProductListFilter productListFilter = new ProductListFilter();

                String key = filter.getKey();
                String value = filter.getValue();

                productListFilter.setKey(key);
                // trade_count skips the cache lookup and is turned into text directly.
                if("trade_count".equals(key)) {
                    String tradeCount = filter.getValue();
                    // "0" and an empty string both give the fixed first-trade label. Any other
                    // value, e.g. "3", is placed inside the count sentence, and a null value also
                    // reaches that branch, inserting the text null.
                    if("0".equals(tradeCount) || "".equals(tradeCount)) {
                        productListFilter.setValue("首次交易");
                    } else {
                        productListFilter.setValue("此账号已成功交易" + tradeCount + "次");
                    }

                } else {
                    // 把筛选值换成本地缓存中对应的显示名
                    for (int j = 0; j < productFilters.size(); j++) {
                        ProductFilterModel.ProductFilter productFilter = productFilters.get(j);
                        // Every cached filter with the same key is scanned and neither loop
                        // breaks, so when several items match, the last matching item's name is
                        // the one kept.
                        if (productFilter.getKey().equals(key)) {
                            List<ProductFilterModel.ProductFilter.Item> items = productFilter.getItem_list();
                            for (int k = 0; k < items.size(); k++) {
                                if (items.get(k).getValue().equals(value)) {
                                    productListFilter.setValue(items.get(k).getName());
                                }
                            }
                        }
                    }
                }
                // Entries are added even when no name was found, so the output keeps the length
                // and order of filter_list.
                filters.add(productListFilter);
            }
            return filters;
        }
        return this.filter_list;
    }

    public void setFilter_list(List<ProductListFilter> filter_list) {
        this.filter_list = filter_list;
    }

    /**
     * 商品属性
     */
    public static class ProductAttr implements Serializable {
        /**
         * ProductAttr is a static nested class, so it needs no enclosing ProductInfoModel; its
         * fields are public with no accessors, and limitMax is 0 when never set.
         */
        public boolean necessary;

        public String type;
        public String key;
        public String value;
        public String id;
        public int limitMax;
    }

}
