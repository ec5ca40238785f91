/*
 * Grid click handler that marks the tapped amount as selected and shows that product; grid
 * positions match products because the labels were built in list order.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ProductListCallback listCallback;

	ProductItemClickListener(ProductListCallback callback) {
		listCallback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index,
			long id) {
		listCallback.detail.amountAdapter.setSelected(index);
		listCallback.detail.showProduct(index);
	}
}
