/*
 * Raises the quantity field by one from the value readQuantity gives, so a blank or invalid field
 * becomes 2.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
    final ProductDetailAlert2 owner;

    PlusClickListener(ProductDetailAlert2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int current = owner.readQuantity() + 1;
        owner.quantityInput.setText("" + current);
    }
}
