/*
 * Looks up the input method service through the password field's context and asks it to show the
 * soft keyboard for that field, passing 0 for no extra flags.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the dialog's handler after the delay set in showKeyboardDelayed.
 */
class ShowKeyboardTask extends TimerTask {
	final SetPayPasswordDialog dialog;

	ShowKeyboardTask(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) dialog.payPasswordEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(dialog.payPasswordEdit, 0);
	}
}
