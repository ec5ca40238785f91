package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.widget.WheelView;

class TimePositiveListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;
	final WheelView wheelView;
	final EditText editText;
	final Dialog dialog;

	TimePositiveListener(GameCoinSoldActivity activity, WheelView wheelView, EditText editText, Dialog dialog) {
		this.activity = activity;
		this.wheelView = wheelView;
		this.editText = editText;
		this.dialog = dialog;
	}

	/**
	 * Writes the wheel's item into the field. The index is kept so the next single-choice dialog
	 * opens on it.
	 */
	@Override
	public void onClick(View v) {
		activity.selectedIndex = wheelView.getSelectedIndex();
		activity.selectedValue = wheelView.getSelectedValue();
		editText.setText(activity.selectedValue);
		dialog.dismiss();
	}
}
