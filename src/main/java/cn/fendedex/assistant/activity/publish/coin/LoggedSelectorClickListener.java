/*
 * Writes an error-level log line tagged "XX" on every click, then opens GameCoinSoldActivity's
 * single-choice dialog for the stored field, options and preset value, like
 * CoinSelectorOpenClickListener.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.List;

class LoggedSelectorClickListener implements View.OnClickListener {
	final GameCoinSoldActivity activity;
	final EditText textField;
	final List options;
	final String value;

	LoggedSelectorClickListener(GameCoinSoldActivity activity, EditText textField, List options, String value) {
		this.activity = activity;
		this.textField = textField;
		this.options = options;
		this.value = value;
	}

	@Override
	public void onClick(View view) {
		Log.e("XX","点击事件");
		GameCoinSoldActivity.openSingleChoiceDialog(activity, textField, options, value);
	}
}
