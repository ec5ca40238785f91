/*
 * Drives the coin publish form's get-code button and mobile field from messages posted by
 * VcodeCallback and its countdown thread. Handler() binds to the looper of the thread that creates
 * it, so the views are changed on that thread, not on the sender's.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Handles the verification code messages: 0 is a countdown tick (arg1 seconds left), 1 a sent
 * code, 2 a failed send.
 */
class PriceHandler extends Handler {
	final GameCoinSoldActivity activity;

	PriceHandler(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int sec = msg.arg1;
			// arg1 runs from 60 down to 0; at 45 the button reads the label plus "(45)", and only
			// the 0 tick enables it and restores the label.
			if (sec > 0) {
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + sec + ")");
			} else {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(R.string.get_auth_code);
				activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
			}
			break;
		case 1:
			// 发送验证码后 手机号不可编辑
			activity.gameMobileEdit.setEnabled(false);
			break;
		case 2:
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
			AppHelper.showToast("获取短信验证码失败");
			break;
		default:
			break;
		}
	}
}
