/*
 * Handles the put-up button of a product-management row: it reads the MyProductInfoModel stored in
 * the button's tag by ProductManagerAdapter and opens a ProductShelveAlert in mode 1 on the
 * adapter's host view with the adapter's callback.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.productmanager.ProductShelveAlert;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class UpClickListener implements View.OnClickListener {
	final ProductManagerAdapter adapter;

	UpClickListener(ProductManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MyProductInfoModel model = (MyProductInfoModel) view
				.getTag();

		// 1：上架
		ProductShelveAlert actionAlert = new ProductShelveAlert(adapter.context, model,
				1, adapter.callback);

		adapter.hostView.openAlert(actionAlert);
	}
}
