/*
 * Receives the ipaynow plugin's payment result for NewPayActivity and maps respCode to an action.
 * "00" launches the game, while "01", "02" and "03" show a toast and go to the order list.
 */
package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

class WeixinPayResultHandler implements ReceivePayResult {
	final NewPayActivity activity;

	WeixinPayResultHandler(NewPayActivity newpayactivity) {
		activity = newpayactivity;
	}

	public void onIpaynowTransResult(ResponseParams responseparams) {
		if (responseparams == null)
			return;
		String s = responseparams.respCode;
		String s1 = ((ResponseParams) (responseparams)).errorCode;
		String s2 = ((ResponseParams) (responseparams)).respMsg;
		// A null response or any other respCode does nothing, leaving the activity as it is; only
		// "02" is recorded with trackEvent.
		if ("00".equals(s))
			activity.launchGame();
		else if ("01".equals(s)) {
			String s3 = (new StringBuilder()).append(activity.getString(R.string.pay_failure)).append("\n").append(s1).append("\n").append(s2).toString();
			AppHelper.showToast(s3);
			activity.goToOrderList();
		} else if ("02".equals(s)) {
			AppHelper.showToast(activity.getString(R.string.user_cancel_pay));
			AppHelper.trackEvent("pay_cancel_weixin");
			activity.goToOrderList();
		} else if ("03".equals(s)) {
			AppHelper.showToast(s2);
			activity.goToOrderList();
		}
	}
}
