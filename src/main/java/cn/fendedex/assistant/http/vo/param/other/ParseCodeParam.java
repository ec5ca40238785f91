/*
 * Holds the one code string to be parsed; it stays null until setCode is called.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 activities.parse_code。
 */
public class ParseCodeParam extends BaseParam {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
