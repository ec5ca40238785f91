/*
 * Lists a user's sc accounts for one game by game id and uid; uid stays 0 and game_id stays null
 * until set.
 */
package cn.fendedex.assistant.http.vo.param.recharge;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_sc_account_list。
 */
public class SchListByGameIdAndUidParam extends BaseParam {
    private String game_id;
    private int uid;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
