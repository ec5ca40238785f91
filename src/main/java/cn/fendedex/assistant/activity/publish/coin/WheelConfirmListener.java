package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.widget.WheelView;

class WheelConfirmListener implements View.OnClickListener {
	final GameCoinSoldEditActivity activity;
	final WheelView wheelView;
	final EditText editText;
	final Dialog dialog;

	WheelConfirmListener(GameCoinSoldEditActivity activity, WheelView wheelView, EditText editText, Dialog dialog) {
		this.activity = activity;
		this.wheelView = wheelView;
		this.editText = editText;
		this.dialog = dialog;
	}

	/**
	 * Writes the wheel's item into the field. The index is kept so the next wheel dialog opens on
	 * it.
	 */
	@Override
	public void onClick(View v) {
		activity.selectedIndex = wheelView.getSelectedIndex();
		activity.selectedTime = wheelView.getSelectedValue();
		editText.setText(activity.selectedTime);
		dialog.dismiss();
	}
}
