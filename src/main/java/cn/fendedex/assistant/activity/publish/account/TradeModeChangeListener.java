/*
 * Reacts to AccountPublishActivity's trade-mode radio group by showing or hiding the user/password
 * layout, setting the mode description text and storing a numeric tradeMode code.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TradeModeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final AccountPublishActivity activity;

	TradeModeChangeListener(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than these two buttons leaves every field as it was.
		switch (checkedId) {
		case R.id.rb_trade_mode_db:
			activity.userPwdLayout.setVisibility(View.GONE);
			activity.tradeModeDesc.setText(R.string.danbao_transaction);
			activity.tradeMode = 21;
			break;
		case R.id.rb_trade_mode_js:
			activity.userPwdLayout.setVisibility(View.VISIBLE);
			activity.tradeModeDesc.setText(R.string.jishou_transaction);
			activity.tradeMode = 4;
			break;
		}
	}
}
