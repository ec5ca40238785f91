package cn.fendedex.assistant.activity.publish.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final Dialog dialog;

	ResultCloseClickListener(AccountPublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The goods are already published, so closing the notice also closes the form, with
		// RESULT_OK as the confirm button gives.
		dialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
