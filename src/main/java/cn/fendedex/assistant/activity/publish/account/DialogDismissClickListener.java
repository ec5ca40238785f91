/*
 * Dismisses its dialog on click and does nothing more; the stored activity is not read, so the
 * screen stays open.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final Dialog dialog;

	DialogDismissClickListener(AccountPublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
