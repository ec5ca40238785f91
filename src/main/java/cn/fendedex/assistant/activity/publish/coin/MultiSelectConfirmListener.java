package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiSelectAdapter;

/**
 * OK button of the multi-select dialog, for both the coin publish and the coin edit forms.
 */
class MultiSelectConfirmListener implements View.OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;
	final EditText editText;
	final MultiSelectAdapter adapter;

	MultiSelectConfirmListener(BaseActivity activity, Dialog dialog, EditText editText, MultiSelectAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.editText = editText;
		this.adapter = adapter;
	}

	/**
	 * Writes the checked options into the field in list order, joined by ",", the separator the
	 * selector listeners split on when the dialog reopens.
	 */
	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Boolean checked = adapter.getCheckedStates().get(i);
			if (checked != null && checked) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append((String) adapter.getItem(i));
			}
		}
		editText.setText(sb.toString());
		dialog.dismiss();
	}
}
