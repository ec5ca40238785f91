/*
 * Carries only the user id for listing that user's sc accounts; it defaults to 0 when unset.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.get_my_sc_account_list。
 */
public class MyScParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
