/*
 * Write-only parameter that passes on the three strings the Alipay client returns: the result
 * text, the status string and a memo.
 */
package cn.fendedex.assistant.http.vo.param.alipay;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 pay.pay_by_easy_alipay_front_cb。
 */
public class AlipayFrontCallbackParam extends BaseParam {
    private String result;
    /**
     * resultStatus is kept as a string, exactly as the client returns it, not as a number.
     */
    private String resultStatus;
    private String memo;

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
