/*
 * Works like the by-channel variant, but is scoped by product subtype instead of package code and
 * channel. It holds the game id, subtype id and server group id, all as write-only strings.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_game_server_list_by_subtype。
 */
public class GameServerChildListBySubtypeParam extends BaseParam {
    private String game_id;
    private String product_subtype_id;
    private String server_group_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setServer_group_id(String server_group_id) {
        this.server_group_id = server_group_id;
    }
}
