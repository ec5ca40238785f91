/*
 * Main-thread handler that maps the Alipay status in message.what to feedback on the floating pay
 * dialog held by PayOrderAlert.instance. Only STATUS_SUCCESS keeps that dialog open, replacing its
 * content with a success alert; every other status shows a toast and closes it. The transparent
 * activity is finished after each message.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertAlipaySucc;
import cn.fendedex.assistant.http.api.AlipayHelper;

/**
 * Alipay result for AlipayTransparentActivity, reported to the floating pay dialog the same way
 * WeixinPayResultListener does: success opens FvAlertAlipaySucc, anything else toasts and reopens
 * the pay dialog. Every result finishes the activity.
 */
class AlipayTransparentResultHandler extends Handler {
	final AlipayTransparentActivity activity;

	AlipayTransparentResultHandler(AlipayTransparentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AlipayHelper.STATUS_SUCCESS:
			// Built on the floating dialog's context rather than on this activity, which finishes
			// at the end of this method.
			FvAlertAlipaySucc fvalert = new FvAlertAlipaySucc(PayOrderAlert.instance.getContext());
			PayOrderAlert.instance.openAlert(fvalert);
			break;
		case AlipayHelper.STATUS_PROCESSING:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_handing));
			PayOrderAlert.instance.close();
			break;
		case AlipayHelper.STATUS_CANCELLED:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_user_cancel));
			// Of all the results, only a user cancel is recorded as a tracking event.
			AppHelper.trackEvent("pay_cancel_alipay");
			PayOrderAlert.instance.close();
			break;
		// CODE_OTHER carries its own text in message.obj; String.valueOf turns a null obj into the
		// text "null".
		case AlipayHelper.CODE_OTHER:
			AppHelper.showToast(String.valueOf(message.obj));
			PayOrderAlert.instance.close();
			break;
		default:
			AppHelper.showToast(activity.getString(R.string.alipay_notice_failure));
			PayOrderAlert.instance.close();
			break;
		}
		// Runs for every code, including unknown ones that reach default, so the transparent
		// activity never outlives the result.
		activity.finish();
	}
}
