package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class CoinEditTradeModeListener implements RadioGroup.OnCheckedChangeListener {
	final GameCoinSoldEditActivity activity;

	CoinEditTradeModeListener(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only toggles the account info and db command blocks and the description; tradeMode is
		// not set here. Other ids change nothing.
		switch (checkedId) {
		case R.id.rb_trade_mode_db:
			activity.accountInfoLayout.setVisibility(View.GONE);
			activity.dbCmdLayout.setVisibility(View.VISIBLE);
			activity.tradeModeDescView.setText(R.string.danbao_transaction);
			break;
		case R.id.rb_trade_mode_js:
			activity.accountInfoLayout.setVisibility(View.VISIBLE);
			activity.dbCmdLayout.setVisibility(View.GONE);
			activity.tradeModeDescView.setText(R.string.jishou_transaction);
			break;
		}
	}
}
