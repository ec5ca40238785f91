/*
 * Marks the tapped price cell selected and shows the product at the same position, relying on grid
 * cells following goodsList order.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener3 implements AdapterView.OnItemClickListener {
	final ProductBuyAlert owner;

	ProductItemClickListener3(ProductBuyAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.productAdapter.setSelected(position);
		
		owner.showProduct(position);
	}
}
