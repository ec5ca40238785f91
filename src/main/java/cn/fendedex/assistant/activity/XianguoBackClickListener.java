package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * Back button handler that calls handleBack, which steps back in the web history or closes the
 * page.
 */
class XianguoBackClickListener implements View.OnClickListener {

	final XianguoAdvWebActivity activity;

	XianguoBackClickListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
