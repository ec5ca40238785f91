/*
 * Pairs a search keyword with a city code; both stay null unless assigned.
 */
package cn.fendedex.assistant.http.vo.param.auth;

import cn.fendedex.assistant.http.base.BaseParam;

public class SearchBankParam extends BaseParam {
    public String key;// 关键字
    public String city_nodecode;// 城市code
}
