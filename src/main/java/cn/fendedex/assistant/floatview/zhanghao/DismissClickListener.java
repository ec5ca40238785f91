/*
 * Closes the publish-success dialog and then its view, when clicked.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final FvAlertPublishSucc dialog;

	DismissClickListener(FvAlertPublishSucc dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.close();
		dialog.view.close();
	}
}
