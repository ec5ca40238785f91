/*
 * Marks the tapped price cell selected and shows its product; the grid position indexes the
 * owner's products directly, with no header offset.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener {

    final ProductListAlert owner;

    ProductItemClickListener2(ProductListAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        owner.priceAdapter.setSelected(arg2);
        owner.showProduct(arg2);
    }
}
