/*
 * Asks for the user's recent order for one game and subtype; uid reads 0 and both String ids stay
 * null when unset.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_user_recent_order。
 */
public class UserRecentOrderAttrsParam extends BaseParam {
    private int uid;
    private String product_subtype_id;
    private String game_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
