/*
 * Pairs a search keyword with a position string, both public.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameSearchParam extends BaseParam {
    public String key;
    public String position;
}
