/*
 * Turns payment result messages into actions on the owning NewPayActivity, choosing the branch by
 * message.what. Code 9000 calls launchGame, every other handled code calls goToOrderList, and
 * unknown codes do nothing.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class AlipayResultHandler extends Handler {
	final NewPayActivity activity;

	AlipayResultHandler(NewPayActivity newpayactivity) {
		activity = newpayactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// Code 999 carries its own text in message.obj, which is shown as a toast; appending to a
		// StringBuilder turns a null obj into the text null instead of throwing.
		case 999:
			String s = (String) message.obj;
			AppHelper.showToast((new StringBuilder()).append("").append(s).toString());
			activity.goToOrderList();
			break;

		case 8000:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_handing));
			activity.goToOrderList();
			break;
		case 6001:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_user_cancel));
			AppHelper.trackEvent("pay_cancel_alipay");
			activity.goToOrderList();
			break;
		case 9000:
			activity.launchGame();
			break;
		case 4000:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_failure));
			activity.goToOrderList();
			break;
		default:
			break;
		}
	}
}
