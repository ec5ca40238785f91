/*
 * Holds how many hot games to request alongside the full list; hot_game_quantity is 0 unless
 * setHot_game_quantity is called.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_hot_game_and_all_game_by_alphabet。
 */
public class AllGamesParam extends BaseParam {
    private int hot_game_quantity;

    public void setHot_game_quantity(int hot_game_quantity) {
        this.hot_game_quantity = hot_game_quantity;
    }
}
