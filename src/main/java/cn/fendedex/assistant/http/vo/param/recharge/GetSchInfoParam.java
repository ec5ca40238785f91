/*
 * Looks up an account's info by game id, channel id and game account.
 */
package cn.fendedex.assistant.http.vo.param.recharge;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_sc_account_info。
 */
public class GetSchInfoParam extends BaseParam {
    private String game_id;
    private String channel_id;
    private String game_account;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * This is the only getter among these fields, so channel_id is the one value callers can read
     * back after setting it.
     */
    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }
}
