package cn.fendedex.assistant.floatview.youxibi;

import cn.fendedex.assistant.AppHelper;

/**
 * Shared steps of the floating coin publish screens.
 */
class FloatViewHelper {

	/**
	 * Called once a coin product has been published or edited from the floating window.
	 */
	static void onProductSaved() {
		AppHelper.trackEvent("fv_coin_product_saved");
	}
}
