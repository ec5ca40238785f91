/*
 * Handles the take-down button of a product-management row: it reads the MyProductInfoModel that
 * ProductManagerAdapter put in the button's tag and opens a ProductShelveAlert in mode 2 on the
 * adapter's host view, passing the adapter's callback.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.productmanager.ProductShelveAlert;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class DownClickListener implements View.OnClickListener {
	final ProductManagerAdapter adapter;

	DownClickListener(ProductManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MyProductInfoModel model = (MyProductInfoModel) view.getTag();
		// 2：下架
		ProductShelveAlert actionAlert = new ProductShelveAlert(adapter.context, model,
				2, adapter.callback);
		adapter.hostView.openAlert(actionAlert);
	}
}
