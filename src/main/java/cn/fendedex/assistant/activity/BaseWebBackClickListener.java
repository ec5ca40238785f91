/*
 * Click handler that passes every tap to BaseWebActivity.goBackOrFinish, so the activity decides
 * whether to step back in its web history or to close.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class BaseWebBackClickListener implements View.OnClickListener {

	final BaseWebActivity activity;

	BaseWebBackClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBackOrFinish();
	}
}
