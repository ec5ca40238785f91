package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;

	BackButtonListener(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as the back key: step two returns to step one, step one closes.
		activity.onBackPressed();
	}
}
