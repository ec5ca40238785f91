/*
 * Handles payment results from the wechatpay plugin by respCode. "00" calls gotoOrderList. "01",
 * "02" and "03" each show a toast and then call backToOrderList. A null params object or any other
 * code does nothing.
 */
package cn.fendedex.assistant.activity.mobiledata;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

class PayResultListener implements ReceivePayResult {
    private final MobileDataPayActivity activity;

    PayResultListener(MobileDataPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIpaynowTransResult(ResponseParams params) {
        if (params != null) {
            String respCode = params.respCode;
            String errorCode = params.errorCode;
            String respMsg = params.respMsg;
            if ("00".equals(respCode)) {
                this.activity.gotoOrderList(); // 支付成功
            } else if ("01".equals(respCode)) {
                // The failure toast puts the failure text, errorCode and respMsg on separate
                // lines, so the cause is visible to the user.
                AppHelper.showToast(this.activity.getString(R.string.pay_failure) + "\n" + errorCode + "\n" + respMsg);
                this.activity.backToOrderList(); // 支付失败
            } else if ("02".equals(respCode)) {
                AppHelper.showToast(this.activity.getString(R.string.user_cancel_pay));
                // Only the cancel branch records a tracking event, which is kept separate from the
                // Alipay cancel event.
                AppHelper.trackEvent("pay_cancel_weixin");
                this.activity.backToOrderList(); // 点击取消支付
            } else if ("03".equals(respCode)) {
                // For "03", the toast shows only the plugin's respMsg, with no prefix string.
                AppHelper.showToast(respMsg);
                this.activity.backToOrderList();
            }
        }
    }
}
