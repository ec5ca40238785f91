/*
 * Holds one int quantity for the hot game list request, 0 until setQuantity is called.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_hot_game_list。
 */
public class GamesParam extends BaseParam {
    private int quantity;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
