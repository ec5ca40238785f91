/*
 * Wraps one registration id string, which stays null unless setReg_id is called before use.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 app.bind_jpush。
 */
public class BindJpushRegIdParam extends BaseParam {
    private String reg_id;

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }
}
