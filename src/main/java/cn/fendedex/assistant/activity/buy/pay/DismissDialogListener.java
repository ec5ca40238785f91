/*
 * Click handler that closes the AlertDialog it was built with by calling dismiss and then cancel
 * on it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final NewPayActivity activity;
	final AlertDialog dialog;

	DismissDialogListener(NewPayActivity newpayactivity, AlertDialog alertdialog) {
		activity = newpayactivity;
		dialog = alertdialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		dialog.cancel();
	}
}
