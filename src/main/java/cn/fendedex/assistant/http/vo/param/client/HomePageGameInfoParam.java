/*
 * Asks for home page info on several games at once, together with a seller uid and a user uid.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 game.get_homepage_game_info。
 */
public class HomePageGameInfoParam extends BaseParam {
    private List<String> game_id_list;
    private int seller_uid;
    private int uid;

    /**
     * Stores the caller's list itself rather than a copy, so changes the caller makes to that list
     * afterwards are seen here too.
     */
    public void setGame_id_list(List<String> game_id_list) {
        this.game_id_list = game_id_list;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
