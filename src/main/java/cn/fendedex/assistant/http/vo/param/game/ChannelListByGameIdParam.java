/*
 * Holds a game id and a product type id, both as Strings, for the channel list lookup; either
 * stays null if its setter is skipped.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_game_channel_list。
 */
public class ChannelListByGameIdParam extends BaseParam {
    private String game_id;
    private String product_type_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }
}
