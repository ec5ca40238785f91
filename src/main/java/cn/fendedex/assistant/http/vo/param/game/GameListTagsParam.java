/*
 * Carries one private position string, set through its accessor, whose expected values are the
 * constants declared here, grouped as game-list and homepage positions.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameListTagsParam extends BaseParam {

    /**
     * Its value shares the homepage_ prefix of the POS_HOMEPAGE constants rather than the
     * gamelist_ prefix of its neighbours.
     */
    public static final String POS_GAMELIST_SEARCH = "homepage_search";

    public static final String POS_GAMELIST_ZH = "gamelist_zh";// 找游戏界面
    public static final String POS_GAMELIST_YXB = "gamelist_yxb";// 游戏币界面
    public static final String POS_GAMELIST_LB = "gamelist_libao";// 礼包界面
    public static final String POS_GAMELIST_DC = "gamelist_dc";
    public static final String POS_GAMELIST_DL = "gamelist_dl";// 代练界面
    public static final String POS_GAMELIST_CZ = "gamelist_cz";// 充值界面
    public static final String POS_GAMELIST_WYM = "gamelist_wym";
    public static final String POS_GAMELIST_SDC = "gamelist_sdc";
    public static final String POS_GAMELIST_SC = "gamelist_sc";

    public static final String POS_HOMEPAGE_HOT = "homepage_hot";// 热门界面游戏列表球的接口
    public static final String POS_HOMEPAGE_USER = "homepage_user";
    public static final String POS_HOMEPAGE_HOT_MORE = "homepage_hot_more";// 热门更多球

    /**
     * Null until setPosition is called; the setter accepts any string, not only the constants
     * above.
     */
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
