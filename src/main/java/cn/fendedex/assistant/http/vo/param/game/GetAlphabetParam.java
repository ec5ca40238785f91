/*
 * Carries only a position string, public and unchecked.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GetAlphabetParam extends BaseParam {
    public String position;
}
