/*
 * Collects the fixed tag strings that name banner and navigation slots across the app, such as the
 * splash screen, home page, user center, game lists, coupon, discovery page and game detail page,
 * and carries one chosen tag as request state. A caller picks one of the constants and passes it
 * to setTag, and getTag returns it unchanged.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

public class BannerByTagParam extends BaseParam {
    /**
     * 引导页
     */
    public static final String TAG_APP_INDEX = "app_index";

    /**
     * 首页banner
     */
    public static final String TAG_APP_INDEX_HEAD_AD = "app_index_head_ad";

    /**
     * 首页中部专题banner
     */
    public static final String TAG_APP_INDEX_TOPIC = "app_index_topic";

    /**
     * 首页中部玩家话题
     */
    public static final String TAG_APP_INDEX_TEXT_NAV = "app_index_text_nav";
    /**
     * 首页快捷方式3个
     */
    public static final String TAG_APP_INDEX_NAV = "app_index_nav";

    /**
     * 启动页
     */
    public static final String TAG_SPLASH = "app_splash";
    /**
     * 启动页活动和引导页
     */
    public static final String TAG_SPLASH_SHOW = "app_splash_show";
    /**
     * 个人中心banner
     */
    public static final String TAG_USERCENTER_BOTTOM = "app_usercenter_bottom";

    /**
     * TAG_USERCENTER_MIDDLE has no description of its own; its value follows the same app_ prefix
     * and naming as the user center bottom tag.
     */
    public static final String TAG_USERCENTER_MIDDLE = "app_usercenter_middle";
    /**
     * 首页中部促销banner
     */
    public static final String TAG_HOMEPAGE_MIDDLE = "app_homepage_middle";
    /**
     * 游戏列表顶部banner
     */
    public static final String TAG_GAMELIST = "app_gamelist";
    /**
     * 大厅-点卡-banner
     */
    public static final String TAG_GAMELIST_DC = "app_gamelist_dc";
    /**
     * 大厅-手游点卡-banner
     */
    public static final String TAG_GAMELIST_SDC = "app_gamelist_sdc";
    /**
     * 大厅-手游币-banner
     */
    public static final String TAG_GAMELIST_SC = "app_gamelist_sc";
    /**
     * 大厅-游戏币-banner
     */
    public static final String TAG_GAMELIST_CZ = "app_gamelist_cz";
    /**
     * 大厅-代练-banner
     */
    public static final String TAG_GAMELIST_DL = "app_gamelist_dl";
    /**
     * 大厅-装备-banner
     */
    public static final String TAG_APP_EQUIP = "app_gamelist_equip";
    /**
     * 大厅-礼包-banner
     */
    public static final String TAG_GAMELIST_LIBAO = "app_gamelist_libao";
    /**
     * 大厅-账号-banner
     */
    public static final String TAG_ACCOUNT = "app_account";

    /**
     * 大厅-全部游戏-banner
     */
    public static final String TAG_GAMELIST_ALL = "app_gamelist_all";

    /**
     * 优惠券banner
     */
    public static final String COUPON_BANNER = "coupon_banner";

    /**
     * 首页-菜单
     */
    public static final String TAG_NAVIGATION = "app_navigation";

    /**
     * 流量助手页-banner
     */
    public static final String TAG_MOBILE_DATA_HEAD = "mobile_data_head";
    /**
     * tag is the only instance field; the constants around it are static and shared, so tag is the
     * only thing that differs between objects.
     */
    private String tag;
    /**
     * 发现页-轮播banner
     */
    public static final String DISCOVER_PAGE_HEAD_BANNER = "discover_head_banner";
    /**
     * 发现页-中部导航
     */
    public static final String DISCOVER_PAGE_MIDDLE_NAV = "discover_middle_nav";
    /**
     * 发现页-底部导航
     */
    public static final String DISCOVER_PAGE_BOTTOM_NAV = "discover_bottom_nav";
    /**
     * 游戏详情页-Banner
     */
    public static final String GAME_DETAIL = "game_detail";

    /**
     * Returns null if setTag was never called.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Any string is accepted, including null or a value not among the constants above; nothing
     * here checks it.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
