package cn.fendedex.assistant.floatview.youxibi;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * Keeps the shared validityDay in step with the selected tab: 7, 15 or 30 days. Other ids leave
 * it unchanged.
 */
class ExpireTimeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CoinPublishStepTwoAlert alert;

	ExpireTimeCheckListener(CoinPublishStepTwoAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
			case R.id.radio_button1:
				CoinPublishAlert.validityDay = 7;
				break;
			case R.id.radio_button2:
				CoinPublishAlert.validityDay = 15;
				break;
			case R.id.radio_button3:
				CoinPublishAlert.validityDay = 30;
				break;
			default:
				break;
		}
	}
}
