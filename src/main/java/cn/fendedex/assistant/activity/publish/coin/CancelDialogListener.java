package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;
	final Dialog dialog;

	CancelDialogListener(GameCoinSoldActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the single-choice dialog; the field keeps its value.
		dialog.dismiss();
	}
}
