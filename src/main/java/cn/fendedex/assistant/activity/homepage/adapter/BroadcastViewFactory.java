/*
 * Gives a ViewSwitcher its child views by inflating broadcast_layout through the adapter's shared
 * inflater, with no parent, each time makeView is called.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastViewFactory implements ViewSwitcher.ViewFactory {
	final HomepageAdapter2 homePage;

	BroadcastViewFactory(HomepageAdapter2 homePage) {
		this.homePage = homePage;
	}

	public View makeView() {
		return homePage.inflater.inflate(R.layout.broadcast_layout, null);
	}

}
