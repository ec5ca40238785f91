package cn.fendedex.assistant.floatview.youxibi;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;

/**
 * Shared steps of the floating coin publish screens.
 */
class FloatViewHelper {

	/**
	 * Called once a coin product has been published or edited from the floating window, after the
	 * step that saved it has closed: the publish form under it closes too, which shows the plate's
	 * view just opened (my goods after a publish, the goods list that opened the edit).
	 */
	static void onProductSaved() {
		AppHelper.trackEvent("fv_coin_product_saved");
		AppContext.floatMain.refresh();
	}
}
