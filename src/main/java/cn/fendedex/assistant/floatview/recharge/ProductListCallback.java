/*
 * Handles the price-list response by storing the products and rebuilding the amount grid with one
 * original-price label per product. It then selects the entry matching the loaded product and
 * shows it. A null or empty list hides the amount section and shows a toast. Loading is dismissed
 * on success, on error and on finish.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.adapter.StringGridAdapter;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;

/**
 * 查询商品价格列表回调
 */
class ProductListCallback implements HttpCallback {
	final ProductDetailAlert detail;

	ProductListCallback(ProductDetailAlert alert) {
		detail = alert;
	}

	@Override
	public void onSuccess(int requestCode, Object responseResult, Object... attchs)
			throws Exception {
		AppContext.floatMain.dismissLoading();
		ProductListModel phonePkgmodel = (ProductListModel) responseResult;

		detail.products = phonePkgmodel.getGoods_list();

		// The adapter is handed amountLabels itself, so the clear and refill below are what the
		// grid shows after setItems.
		detail.amountAdapter = new StringGridAdapter(detail.getContext(), detail.amountLabels);
		detail.amountGrid.setAdapter(detail.amountAdapter);

		detail.amountLabels.clear();
		if (detail.products != null && detail.products.size() != 0) {
			double oldTotalPrice;
			String oldTotalPriceStr;
			for (int i = 0; i < detail.products.size(); i++) {
				oldTotalPrice = detail.products.get(i).product_original_price;
				// Labels use the text form of a double, e.g. 50 becomes "50.0".
				oldTotalPriceStr = String.valueOf(oldTotalPrice);
				detail.amountLabels.add(oldTotalPriceStr);
			}

			this.detail.moneyLayout.setVisibility(View.VISIBLE);

			this.detail.amountAdapter.setItems(detail.amountLabels);
			this.detail.amountGrid.setOnItemClickListener(new ProductItemClickListener(this));
			// The index is 0 when the loaded product is not in the list.
			int detailIndex = this.detail.findSelectedIndex();
			this.detail.amountAdapter.setSelected(detailIndex);

			this.detail.showProduct(detailIndex);
		} else {
			this.detail.moneyLayout.setVisibility(View.GONE);

			AppHelper.showToast("商品数据为空");
		}
	}

	@Override
	public void onError(int requestCode, Exception ex, Object... attchs) {
		AppContext.floatMain.dismissLoading();
		AppHelper.showToast(ex.getMessage());
	}

	@Override
	public void onRequestFinished(int requestCode, Object... attchs) {
		AppContext.floatMain.dismissLoading();
	}
}
