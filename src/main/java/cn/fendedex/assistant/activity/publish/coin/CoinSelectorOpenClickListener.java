/*
 * Opens GameCoinSoldActivity's static single-choice dialog for one text field, using the option
 * list and preset value fixed when the listener was built; the clicked view is ignored.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class CoinSelectorOpenClickListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;
	final EditText textField;
	final List options;
	final String value;

	CoinSelectorOpenClickListener(GameCoinSoldActivity activity, EditText textField, List options, String value) {
		this.activity = activity;
		this.textField = textField;
		this.options = options;
		this.value = value;
	}

	@Override
	public void onClick(View view) {
		GameCoinSoldActivity.openSingleChoiceDialog(activity, textField, options, value);
	}
}
