/*
 * Handles the product detail response by storing it on the alert and chaining the price-list
 * request, with loading left visible. On failure it dismisses loading, shows a toast and closes
 * the alert.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

/**
 * 查询商品详情回调
 */
class ProductInfoCallback implements HttpCallback {
	final ProductDetailAlert detail;

	ProductInfoCallback(ProductDetailAlert alert) {
		detail = alert;
	}

	@Override
	public void onSuccess(int requestCode, Object responseResult, Object... attchs)
			throws Exception {
		detail.product = (ProductInfoModel) responseResult;
		// Must run after the assignment, because requestProductList reads game, channel, seller
		// and subtype from product.
		this.detail.loadProductList();
	}

	@Override
	public void onError(int requestCode, Exception ex, Object... attachs) {
		AppContext.floatMain.dismissLoading();
		AppHelper.showToast("获取商品详情失败");
		detail.close();
	}

	@Override
	public void onRequestFinished(int requestCode, Object... attachs) {

	}

}
