package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button for the network dialog: it dismisses the dialog and closes the splash screen,
 * leaving the process running.
 */
class SplashExitDialogListener implements View.OnClickListener {
	final SplashActivity activity;
	final Dialog dialog;

	SplashExitDialogListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
