/*
 * Carries a single int hash for the white list update, which stays 0 until setHash is called.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.update_game_white_list。
 */
public class UpdateGameWhiteListParam extends BaseParam {
    private int hash;

    public void setHash(int hash) {
        this.hash = hash;
    }
}
