/*
 * Click handler that closes the given BaseActivity by calling finish on it each time its view is
 * tapped.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class BaseActivityFinishListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityFinishListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
