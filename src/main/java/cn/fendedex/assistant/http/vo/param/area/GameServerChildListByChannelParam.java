/*
 * Write-only parameter for listing the servers inside one server group, scoped by game, package
 * code and channel. Each setter stores its string unchanged, and nothing checks for null or empty
 * values.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 game.get_game_server_list。
 */
public class GameServerChildListByChannelParam extends BaseParam {
    private String game_id;
    private String package_code;
    private String channel_id;
    private String server_group_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setServer_group_id(String server_group_id) {
        this.server_group_id = server_group_id;
    }
}
