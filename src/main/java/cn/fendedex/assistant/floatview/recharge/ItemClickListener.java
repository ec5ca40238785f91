/*
 * Handles a tap on a price item by marking that position as selected in the owner's price adapter,
 * then asking the owner to show that product.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SdcPanel owner;

    ItemClickListener(SdcPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.priceAdapter.setSelected(position);
        owner.showProduct(position);
    }
}
