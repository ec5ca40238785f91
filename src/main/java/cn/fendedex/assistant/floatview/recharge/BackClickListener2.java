package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

/**
 * Back button handler that calls close() on the owner.
 */
class BackClickListener2 implements View.OnClickListener {
	final  ProductBuyAlert owner;

	BackClickListener2(ProductBuyAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.close();
	}
}
