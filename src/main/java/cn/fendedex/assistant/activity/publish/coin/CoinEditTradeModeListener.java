/*
 * Switches GameCoinSoldEditActivity's form between the two trade modes. The db button hides the
 * user account section and shows the command-and-time section, the js button does the reverse, and
 * each sets its description text.
 */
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
		// Unlike GameCoinTradeModeListener, this listener stores no trade-mode code.
		switch (checkedId) {
		case R.id.rb_trade_mode_db:
			activity.layout_user_account_info.setVisibility(View.GONE);
			activity.layout_db_cmd_and_time.setVisibility(View.VISIBLE);
			activity.tv_trade_mode_desc.setText(R.string.danbao_transaction);
			break;
		case R.id.rb_trade_mode_js:
			activity.layout_user_account_info.setVisibility(View.VISIBLE);
			activity.layout_db_cmd_and_time.setVisibility(View.GONE);
			activity.tv_trade_mode_desc.setText(R.string.jishou_transaction);
			break;
		}
	}
}
