package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * Close button handler that calls finishPage, which may open MainActivity before finishing.
 */
class XianguoCloseClickListener implements View.OnClickListener {

	final XianguoAdvWebActivity activity;

	XianguoCloseClickListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishPage();
	}
}
