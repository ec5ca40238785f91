/*
 * Confirm handler for the online-time wheel dialog: copies the wheel's selected value and index
 * into the activity, shows the value in onlineTimeView, then dismisses the dialog.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.widget.WheelView;

class WheelConfirmClickListener implements android.view.View.OnClickListener {
	final AccountPublishActivity activity;
	final WheelView view;
	final Dialog dialog;

	WheelConfirmClickListener(AccountPublishActivity activity, WheelView view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Both values come from the wheel's current selection, so the name and the index describe
		// the same entry.
		activity.onlineTimeName = view.getSelectedValue();
		activity.onlineTimeIndex = view.getSelectedIndex();
		activity.onlineTimeView.setText(activity.onlineTimeName);
		dialog.dismiss();
	}
}
