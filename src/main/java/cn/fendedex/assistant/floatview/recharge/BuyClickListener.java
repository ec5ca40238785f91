/*
 * Handles the buy button of the product detail alert: once the token is valid, a second-charge
 * product is ordered directly, otherwise a ProductPayAlert opens for the current productId.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;

class BuyClickListener implements android.view.View.OnClickListener {
	final ProductDetailAlert detail;

	BuyClickListener(ProductDetailAlert alert) {
		detail = alert;
	}

	@Override
	public void onClick(View view) {
		if (!AppHelper.isTokenValid()) {
			return;
		}

		if (detail.product.second_charge) {
			detail.submitOrder();
		} else {
			ProductPayAlert payAlert = new ProductPayAlert(
					detail.getContext(),
					detail.productId);
			detail.openAlert(payAlert);
		}

	}
}
