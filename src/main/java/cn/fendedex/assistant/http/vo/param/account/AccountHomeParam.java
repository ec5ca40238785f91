/*
 * Write-only request parameter that carries one int position on top of BaseParam.
 */
package cn.fendedex.assistant.http.vo.param.account;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 app.page。
 */
public class AccountHomeParam extends BaseParam {
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
