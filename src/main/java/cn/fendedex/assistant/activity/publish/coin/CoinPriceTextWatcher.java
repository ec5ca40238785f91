/*
 * Recomputes GameCoinSoldEditActivity's price fields on every text change. It reads coin count,
 * price and goods count, stores them as long, double and int, then calls refreshPriceText and
 * checkPriceRange.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.util.StringUtils;

class CoinPriceTextWatcher implements TextWatcher {
	final GameCoinSoldEditActivity activity;

	CoinPriceTextWatcher(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All three fields are re-read each time, so the result is the same whichever field
		// triggered the change.
		String coinCountStr = activity.et_coinCout.getText().toString().trim(); // 游戏币个数
		String productPriceStr = activity.et_price.getText().toString().trim(); // 商品价格
		String productCountStr = activity.et_goodsCout.getText().toString().trim(); // 商品数量
		// An empty field or a price starting with "." blanks the title, scale and sum texts and
		// zeroes all three values. For example, coins "5", price ".5" and goods "2" take this
		// branch.
		if (StringUtils.isEmpty(coinCountStr) || StringUtils.isEmpty(productPriceStr)
				|| productPriceStr.startsWith(".") || StringUtils.isEmpty(productCountStr)) {
			activity.sellTitleView.setText("");
			activity.scaleView.setText("");
			activity.et_coin_sum.setText("");
			activity.et_price_value_double = activity.et_coinCout_value_long = activity.et_goodsCout_value = 0;
			return;
		}

		activity.et_coinCout_value_long = Long.valueOf(coinCountStr);
		activity.et_price_value_double = Double.valueOf(productPriceStr);
		activity.et_goodsCout_value = Integer.valueOf(productCountStr);
		activity.refreshPriceText();
		activity.checkPriceRange();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
