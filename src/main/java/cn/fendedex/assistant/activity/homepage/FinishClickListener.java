/*
 * Click handler that closes the screen hosting the sell fragment by finishing its activity.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final HomePageSellFragment fragment;

	FinishClickListener(HomePageSellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Needs fragment.activity to be set before any click arrives.
		fragment.activity.finish();
	}
}
