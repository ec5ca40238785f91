/*
 * Extends BaseModel with three boolean flags and a product id, each in a private field.
 * need_verify, ok and product_id have getters and setters, while need_auth has only isNeed_auth,
 * so nothing in this class sets it.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

public class ProductPublishModel extends BaseModel {

    private boolean need_verify;
    private boolean ok;
    private String product_id;
    private boolean need_auth;

    public boolean isNeed_verify() {
        return need_verify;
    }

    public void setNeed_verify(boolean need_verify) {
        this.need_verify = need_verify;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isNeed_auth() {
        return need_auth;
    }
}
