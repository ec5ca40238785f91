package cn.fendedex.assistant.activity.publish.account;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
	final AccountPublishActivity activity;

	PriceTextWatcher(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Recomputes the service fee, discount and net income for the price typed so far, at the
	 * rates loaded into tradeCost.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		TradeCostCalculator.getInstance().showFee(activity.shouxufeiLayout, activity.shouxufeiText,
				activity.zhekouText, activity.shijidaoText, activity.tradeCost, s.toString().trim());
	}
}
