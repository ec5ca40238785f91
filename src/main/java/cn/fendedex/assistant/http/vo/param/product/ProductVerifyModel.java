/*
 * Holds whether verification is needed and a fee; need_verify is false and fee is 0.0 until they
 * are filled.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseModel;

public class ProductVerifyModel extends BaseModel {
    private boolean need_verify;
    private double fee;

    public boolean isNeed_verify() {
        return need_verify;
    }

    public double getFee() {
        return fee;
    }

    public void setNeed_verify(boolean need_verify) {
        this.need_verify = need_verify;
    }
}
