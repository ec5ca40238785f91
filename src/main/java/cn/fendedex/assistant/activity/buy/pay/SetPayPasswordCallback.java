/*
 * Receives the reply to the set-pay-password request sent from the dialog's confirm button. Both
 * outcomes first hide the loading indicator opened on the dialog's BaseActivity context. An error
 * then toasts the exception message. A true result marks the password as set in SharedPrefs,
 * dismisses the dialog, and runs callback, or mobileDataCallback when callback is null.
 */
package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.SharedPrefs;

// 设置支付密码回调
class SetPayPasswordCallback implements HttpCallback {

	final SetPayPasswordDialog dialog;

	SetPayPasswordCallback(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * A false result only hides the indicator and leaves the dialog open with its input.
	 */
	@Override
	public void onSuccess(int op, Object rtObject, Object... extras) {
		((BaseActivity) dialog.context).destroyLoading();
		// 成功
		if ((boolean) rtObject) {
			AppHelper.showToast(dialog.getContext().getString(
					R.string.you_already_success_set_pay_pwd));

			SharedPrefs.setPayPasswordSet(true);

			dialog.dismiss();

			// 执行完成支付密码设置后的操作
			if (dialog.callback != null)
				dialog.callback.onPayStateChanged();
			else if(dialog.mobileDataCallback != null)
				dialog.mobileDataCallback.execute();
		}
	}

	@Override
	public void onRequestFinished(int op, Object... extras) {

	}

	@Override
	public void onError(int op, Exception e, Object... extras) {
		((BaseActivity) dialog.context).destroyLoading();
		AppHelper.showToast(e.getMessage());
	}
}
