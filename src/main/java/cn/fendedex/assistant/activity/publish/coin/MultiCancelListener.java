package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class MultiCancelListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;
	final Dialog dialog;

	MultiCancelListener(GameCoinSoldActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the multi-choice dialog; the field keeps its value.
		dialog.dismiss();
	}
}
