/*
 * Carries one public province code string, with no checks.
 */
package cn.fendedex.assistant.http.vo.param.auth;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 获取城市的方法参数
 */

public class GetCityParam extends BaseParam {
    public String province;// 输入的地址码
}
