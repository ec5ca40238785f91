/* Stand-in for the ipaynow WeChat pay plugin (not served by any registry): ReceivePayResult, the
 * receiver of a payment's outcome. */
package com.ipaynow.wechatpay.plugin.manager.route.impl;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
