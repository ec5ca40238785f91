/*
 * Switches ProductBuyAlert between choosing a saved account and typing one; choosing first
 * refreshes login state, which requests the account list when a token exists, then swaps which
 * layout is visible.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * 切换选择首充号和输入首充号两种方式
 */
class SellModeListener implements RadioGroup.OnCheckedChangeListener {
	final ProductBuyAlert owner;

	SellModeListener(ProductBuyAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_sel:  // 选择服号
			owner.refreshLoginState();
			
			owner.selSchLayout.setVisibility(View.VISIBLE);
			owner.inputSchLayout.setVisibility(View.GONE);
			break;
		case R.id.radio_input: // 输入服号
			owner.selSchLayout.setVisibility(View.GONE);
			owner.inputSchLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
