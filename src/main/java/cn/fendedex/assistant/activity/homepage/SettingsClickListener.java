/*
 * Click handler that calls UrlLauncher.openOnlineKefu with the user-center fragment's activity,
 * whichever view was clicked.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.view.View.OnClickListener;

import cn.fendedex.assistant.util.UrlLauncher;

class SettingsClickListener implements OnClickListener {
	final NewUserCenterFragment fragment;

	SettingsClickListener(NewUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity() is null once the fragment is detached, so clicks assume it is attached.
		UrlLauncher.openOnlineKefu(fragment.getActivity());
	}
}
