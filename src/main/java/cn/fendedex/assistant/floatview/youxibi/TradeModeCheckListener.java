package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * Consignment (js) asks for the game account fields; the guarantee trade (db) asks for the trade
 * code and the seller's online time instead. The description follows the choice.
 */
class TradeModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CoinPublishStepTwoAlert alert;

	TradeModeCheckListener(CoinPublishStepTwoAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
			case R.id.rb_trade_mode_js:
				alert.tradeModeDesc.setText(alert.getContext().getString(R.string.jishou_transaction));
				alert.userAccountLayout.setVisibility(View.VISIBLE);
				alert.dbCommandLayout.setVisibility(View.GONE);
				break;
			case R.id.rb_trade_mode_db:
				alert.tradeModeDesc.setText(alert.getContext().getString(R.string.danbao_transaction));
				alert.userAccountLayout.setVisibility(View.GONE);
				alert.dbCommandLayout.setVisibility(View.VISIBLE);
				break;
		}
	}
}
