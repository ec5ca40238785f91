/*
 * Click handler that dismisses the dialog passed to its constructor, whatever view was clicked.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭对话框
 * 
 */
class DismissDialogListener implements OnClickListener {
	final HomePageSellFragment fragment;
	final Dialog dialog;

	DismissDialogListener(HomePageSellFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the captured dialog is closed; the clicked view is ignored.
		dialog.dismiss();
	}
}
