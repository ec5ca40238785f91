/*
 * Checks a list of red envelope ids for a user against one product.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 envelope.check_redenvelopes。
 */
public class CheckRedPacketParam extends BaseParam {
    /**
     * Stored as passed, so the caller's later changes to this list carry into the request.
     */
    private List<String> envelope_ids;
    private int uid;
    private String product_id;

    public void setEnvelope_ids(List<String> envelope_ids) {
        this.envelope_ids = envelope_ids;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
