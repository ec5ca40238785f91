package cn.fendedex.assistant.activity.publish.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;

	BackClickListener(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as the back key: step two returns to step one, step one closes.
		activity.onBackPressed();
	}
}
