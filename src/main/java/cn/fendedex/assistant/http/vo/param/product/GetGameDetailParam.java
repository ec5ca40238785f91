/*
 * Carries one request value, the game_id string, through a plain getter and setter; it stays null
 * until set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class GetGameDetailParam extends BaseParam {

    private String game_id;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
