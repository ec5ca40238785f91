/*
 * Closes the dialog it was built with when clicked; the activity reference is stored but never
 * read, and nothing else on the screen changes.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final Dialog dialog;

	DialogCancelClickListener(AccountPublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
