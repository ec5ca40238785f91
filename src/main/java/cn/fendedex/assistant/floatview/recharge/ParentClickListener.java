package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

/**
 * Calls close() on the ProductPayAlert passed in at construction.
 */
class ParentClickListener implements android.view.View.OnClickListener {
	final ProductPayAlert parent;

	ParentClickListener(ProductPayAlert alert) {
		parent = alert;
	}

	@Override
	public void onClick(View view) {
		parent.close();
	}
}
