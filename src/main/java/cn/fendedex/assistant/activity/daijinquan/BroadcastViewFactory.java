/*
 * Supplies the switcher's child views by inflating the broadcast layout; showBroadcast later fills
 * whichever of them is current.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastViewFactory implements ViewSwitcher.ViewFactory{

	final MyVoucherAdapter adapter;
	BroadcastViewFactory(MyVoucherAdapter myvoucheradapter) {
		adapter = myvoucheradapter;
	}

	@Override
	public View makeView() {
		return adapter.inflater.inflate(R.layout.broadcast_layout, null);
	}

}
