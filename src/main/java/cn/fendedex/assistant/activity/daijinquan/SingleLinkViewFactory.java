/*
 * Builds switcher children from the same broadcast layout as the rotating factory; the adapter
 * uses it when only one text link exists and no timer runs.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class SingleLinkViewFactory implements ViewSwitcher.ViewFactory{

	final MyVoucherAdapter adapter;
	SingleLinkViewFactory(MyVoucherAdapter myvoucheradapter) {
		adapter = myvoucheradapter;
	}

	@Override
	public View makeView() {
		return adapter.inflater.inflate(R.layout.broadcast_layout, null);
	}

}
