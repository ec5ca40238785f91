package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Button for the maintenance-notice dialog: it dismisses the dialog and resumes startup through
 * navigateNext.
 */
class SplashRetryClickListener implements View.OnClickListener {

	final SplashActivity activity;
	final Dialog dialog;

	SplashRetryClickListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.navigateNext();
	}
}
