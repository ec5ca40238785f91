/*
 * Holds the user's uid plus a game id and package code; uid reads 0 and the Strings stay null if
 * their setters are not called.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_user_scsd_game_info。
 */
public class GetUserSdScGameInfoParam extends BaseParam {
    private int uid;
    private String game_id;
    private String package_code;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
