/*
 * Trade-mode radio handler for GameCoinSoldActivity: each button toggles the account-info and
 * command/time sections in opposite directions, sets the description text and records a numeric
 * tradeMode.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class GameCoinTradeModeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final GameCoinSoldActivity activity;

	GameCoinTradeModeListener(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_trade_mode_db:
			activity.accountInfoLayout.setVisibility(View.GONE);
			activity.dbCmdTimeLayout.setVisibility(View.VISIBLE);
			activity.tradeModeDesc.setText(R.string.danbao_transaction);
			// The db button stores 24 and the js button 2; CoinEditModelCallback maps these same
			// two codes back to the buttons.
			activity.tradeMode = 24;
			break;
		case R.id.rb_trade_mode_js:
			activity.accountInfoLayout.setVisibility(View.VISIBLE);
			activity.dbCmdTimeLayout.setVisibility(View.GONE);
			activity.tradeModeDesc.setText(R.string.jishou_transaction);
			activity.tradeMode = 2;
			break;
		}
	}
}
