/*
 * Write-only parameter that names the package code, game id and channel id whose server groups are
 * requested. It has no group id because the groups are what it asks for.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_game_server_group_list。
 */
public class GameServerGroupListByChannelParam extends BaseParam {
    private String package_code;
    private String game_id;
    private String channel_id;

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
