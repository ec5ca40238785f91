/*
 * Pairs a position with an alphabet filter string, both public.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GetGameListParam extends BaseParam {
    public String position;
    public String alphabet;
}
