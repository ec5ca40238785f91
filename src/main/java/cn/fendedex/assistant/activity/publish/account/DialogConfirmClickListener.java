/*
 * Confirm button handler: dismisses the dialog, returns RESULT_OK to whoever started
 * AccountPublishActivity, then finishes it.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final Dialog dialog;

	DialogConfirmClickListener(AccountPublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The result must be set before finish() so the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
