/*
 * Click handler that forwards every tap to BaseWebActivity.exitPage and does nothing else.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class BaseWebRefreshClickListener implements View.OnClickListener {

	final BaseWebActivity activity;

	BaseWebRefreshClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
	}
}
