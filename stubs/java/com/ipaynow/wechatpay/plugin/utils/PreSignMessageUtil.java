/* Stand-in for the ipaynow WeChat pay plugin (not served by any registry): PreSignMessageUtil,
 * which joins the order fields into the message the merchant's signature covers. */
package com.ipaynow.wechatpay.plugin.utils;

public class PreSignMessageUtil {

    public String appId;
    public String notifyUrl;
    public String mhtOrderNo;
    public String mhtOrderName;
    public String mhtOrderDetail;
    public String mhtOrderAmt;
    public String mhtOrderType;
    public String mhtCurrencyType;
    public String mhtOrderTimeOut;
    public String mhtOrderStartTime;
    public String mhtCharset;
    public String mhtReserved;
    public String payChannelType;
    public String consumerId;
    public String consumerName;

    /** key=value pairs of the fields that are set (non-empty), joined with '&'. */
    public String generatePreSignMessage() {
        StringBuilder sb = new StringBuilder();
        append(sb, "appId", appId);
        append(sb, "notifyUrl", notifyUrl);
        append(sb, "mhtOrderNo", mhtOrderNo);
        append(sb, "mhtOrderName", mhtOrderName);
        append(sb, "mhtOrderDetail", mhtOrderDetail);
        append(sb, "mhtOrderAmt", mhtOrderAmt);
        append(sb, "mhtOrderType", mhtOrderType);
        append(sb, "mhtCurrencyType", mhtCurrencyType);
        append(sb, "mhtOrderTimeOut", mhtOrderTimeOut);
        append(sb, "mhtOrderStartTime", mhtOrderStartTime);
        append(sb, "mhtCharset", mhtCharset);
        append(sb, "mhtReserved", mhtReserved);
        append(sb, "payChannelType", payChannelType);
        append(sb, "consumerId", consumerId);
        append(sb, "consumerName", consumerName);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=').append(value);
    }
}
