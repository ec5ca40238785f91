/*
 * Turns messages from SmsCountdownTask and SetPayPasswordDialog into changes on the dialog's code
 * button and switch layout. It runs on the thread whose Looper the handler was bound to, so ticks
 * sent from a background thread can still change views.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Message codes: 0 is a tick with seconds left in arg1, then SetPayPasswordDialog's STATE_SENT,
 * STATE_FAILED and STATE_DONE.
 */
class CountdownHandler2 extends Handler {
	final SetPayPasswordDialog dialog;

	CountdownHandler2(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			int leftSeconds = msg.arg1;

			// Example: arg1 = 42 keeps the button disabled and labels it with the get_auth_code
			// text followed by "(42)". The final tick, arg1 = 0, restores the plain label and
			// enables the button.
			if (leftSeconds > 0) {
				dialog.getAuthCodeButton.setEnabled(false);
				dialog.getAuthCodeButton.setText(dialog.context
						.getString(R.string.get_auth_code) + "("
						+ leftSeconds + ")");
			} else {
				dialog.getAuthCodeButton.setEnabled(true);
				dialog.getAuthCodeButton.setText(R.string.get_auth_code);
			}
			break;
		}
		case SetPayPasswordDialog.STATE_SENT: {
			break;
		}
		// Failure and completion share one body: the switch layout comes back, the code button is
		// hidden, its grey colour from onClick is replaced and it is enabled again.
		case SetPayPasswordDialog.STATE_FAILED: {
			dialog.authSwitchLayout.setVisibility(View.VISIBLE);
			dialog.getAuthCodeButton.setVisibility(View.GONE);
			dialog.getAuthCodeButton.setTextColor(dialog.context
					.getResources().getColor(R.color.blue_text));
			dialog.getAuthCodeButton.setEnabled(true);
			break;
		}
		case SetPayPasswordDialog.STATE_DONE: {
			dialog.authSwitchLayout.setVisibility(View.VISIBLE);
			dialog.getAuthCodeButton.setVisibility(View.GONE);
			dialog.getAuthCodeButton.setTextColor(dialog.context
					.getResources().getColor(R.color.blue_text));
			dialog.getAuthCodeButton.setEnabled(true);
		}
		}
	}
}
