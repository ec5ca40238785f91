/*
 * Pairs a game id string with an int user id.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameDownloadParam extends BaseParam {
    /*
    上报积分墙 下载游戏的开始下载接口 需要的参数
     */
    public String game_id;
    public int uid;
}
