/*
 * Carries only the game id used to look up activities, which is null until setGame_id runs.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 activities.get_activity_by_game_id。
 */
public class GetActivitiyByGameIdParam extends BaseParam {
    private String game_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
