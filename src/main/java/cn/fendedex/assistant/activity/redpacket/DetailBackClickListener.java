/*
 * Closes the red-packet detail screen when the title bar's back button is tapped.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final RedpacketDetailActivity activity;

	DetailBackClickListener(RedpacketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
