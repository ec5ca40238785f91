/*
 * Runs on the worker thread started by SetPayPasswordDialog.onSuccess and reports only through the
 * dialog's handler. If the server says the code was sent, it posts STATE_SENT, then ticks from 60
 * down to 0 one second apart, then STATE_DONE. Otherwise it toasts the server message and posts
 * STATE_FAILED.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCountdownTask implements Runnable {
	final SetPayPasswordDialog dialog;
	final SendSmsCodeModel smsModel;

	SmsCountdownTask(SetPayPasswordDialog dialog,
			SendSmsCodeModel sendSmsCodeModel) {
		this.dialog = dialog;
		this.smsModel = sendSmsCodeModel;
	}

	@Override
	public void run() {
		if (smsModel.isIs_send()) {

			dialog.handler.sendEmptyMessage(SetPayPasswordDialog.STATE_SENT);
			try {
				// There are 61 ticks in all. Tick 0 enables the button, and about a second later
				// STATE_DONE hides it and shows the switch layout again.
				for (int i = 60; i >= 0; i--) {
					Message msg = Message.obtain();
					msg.arg1 = i;
					msg.what = 0;
					dialog.handler.sendMessage(msg);
					Thread.sleep(1000);
				}

				Message msgDone = Message.obtain();
				msgDone.what = SetPayPasswordDialog.STATE_DONE;
				dialog.handler.sendMessage(msgDone);

			} catch (InterruptedException e) {

			}
		} else {
			AppHelper.showToast(smsModel.getMsg());
			dialog.handler.sendEmptyMessage(SetPayPasswordDialog.STATE_FAILED);
		}
	}
}
