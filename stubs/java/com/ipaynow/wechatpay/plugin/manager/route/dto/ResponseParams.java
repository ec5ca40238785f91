/* Stand-in for the ipaynow WeChat pay plugin (not served by any registry): ResponseParams, the
 * outcome of a payment. respCode: 00 paid, 01 failed (errorCode, respMsg), 02 cancelled by the
 * user, 03 unknown (respMsg). */
package com.ipaynow.wechatpay.plugin.manager.route.dto;

public class ResponseParams {

    public String respCode;
    public String errorCode;
    public String respMsg;
}
