package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

/**
 * Calls close() on the detail alert passed in at construction.
 */
class DetailCloseListener implements android.view.View.OnClickListener {
	final ProductDetailAlert detail;

	DetailCloseListener(ProductDetailAlert alert) {
		detail = alert;
	}

	@Override
	public void onClick(View view) {
		detail.close();
	}
}
