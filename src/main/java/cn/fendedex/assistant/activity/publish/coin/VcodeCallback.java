/*
 * Handles the coin publish form's verification code request, changing the form only by posting
 * messages to the activity's handler, which applies them to the views.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class VcodeCallback implements HttpCallback {
	final GameCoinSoldActivity activity;

	VcodeCallback(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		SendSmsCodeModel model = (SendSmsCodeModel) result;
		// After a send, message 1 locks the mobile field and a background thread counts 60 s down
		// through the handler. Otherwise message 2 re-enables the button.
		if (model.isIs_send()) {
			activity.handler.sendEmptyMessage(1);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Sends 61 ticks, 60 through 0, about a second apart, so the button comes back
					// after roughly a minute; an interrupt ends the loop before the 0 tick.
					for (int seconds = 60; seconds >= 0; seconds--) {
						Message message = Message.obtain();
						message.what = 0;
						message.arg1 = seconds;
						activity.handler.sendMessage(message);
						try {
							Thread.sleep(1000L);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
			}).start();
		} else {
			activity.handler.sendEmptyMessage(2);
			AppHelper.showToast(model.getMsg());
		}
	}

	@Override
	public void onError(int callType, Exception error, Object... params) {
		// Message 2 re-enables the button and the handler shows its own toast as well, so an error
		// shows two messages.
		activity.handler.sendEmptyMessage(2);
		AppHelper.showToast("验证码发送失败");
	}

	@Override
	public void onRequestFinished(int callType, Object... params) {
	}
}
