package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Exit button for the error dialog: it dismisses the dialog, finishes the splash screen and then
 * ends the whole process with System.exit(0).
 */
class SplashExitClickListener implements View.OnClickListener {

	final SplashActivity activity;
	final Dialog dialog;

	SplashExitClickListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		System.exit(0);
	}
}
