/*
 * Turns the coin edit form's validity radio group into a day count held in the activity's
 * validityDay field.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * Validity choice: 7, 15 or 30 days, sent as validity_day.
 */
class ExpireTimeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final GameCoinSoldEditActivity activity;

	ExpireTimeCheckedListener(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id outside the three buttons leaves validityDay unchanged; each count passes through
		// activity.identity before it is stored.
		switch (checkedId) {
		case R.id.radio_button1:
			activity.validityDay = activity.identity(7);
			break;
		case R.id.radio_button2:
			activity.validityDay = activity.identity(15);
			break;
		case R.id.radio_button3:
			activity.validityDay = activity.identity(30);
			break;
		}
	}
}
