/*
 * Opens GameCoinSoldEditActivity's multi-choice dialog for a field, seeding it with the field's
 * comma-separated text.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class SelectorSplitClickListener implements View.OnClickListener {
	final GameCoinSoldEditActivity activity;
	final EditText textField;
	final List options;

	SelectorSplitClickListener(GameCoinSoldEditActivity activity, EditText textField, List options) {
		this.activity = activity;
		this.textField = textField;
		this.options = options;
	}

	@Override
	public void onClick(View view) {
		String str = textField.getText().toString().trim();
		// Text that is empty after trim passes null. "a,b,c" passes three strings, and "a,,b"
		// keeps an empty middle element.
		if (str == null || str.length() == 0) {
			activity.showMultiChoiceDialog(textField, options, null);
		} else {
			String[] select = str.split(",");
			activity.showMultiChoiceDialog(textField, options, select);
		}
	}
}
