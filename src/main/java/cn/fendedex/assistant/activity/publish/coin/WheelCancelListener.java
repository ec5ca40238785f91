package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class WheelCancelListener implements View.OnClickListener {
	final GameCoinSoldEditActivity activity;
	final Dialog dialog;

	WheelCancelListener(GameCoinSoldEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the wheel dialog; the field keeps its value.
		dialog.dismiss();
	}
}
