/*
 * Supplies the views a ViewSwitcher cycles through by inflating broadcast_layout with the
 * adapter's inflater and no parent, so each call returns a new, unattached view.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastSwitcherFactory implements ViewSwitcher.ViewFactory {
	final HomepageAdapter2 homePage;

	BroadcastSwitcherFactory(HomepageAdapter2 homePage) {
		this.homePage = homePage;
	}

	@Override
	public View makeView() {
		// A new view is returned on every call, and a ViewSwitcher asks its factory for each of
		// the views it holds.
		return homePage.inflater.inflate(R.layout.broadcast_layout, null);
	}
}
