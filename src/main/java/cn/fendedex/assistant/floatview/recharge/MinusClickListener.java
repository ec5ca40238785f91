/*
 * Lowers the quantity field by one, never below 1: a field reading 1, empty or non-numeric becomes
 * 1, and 5 becomes 4.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

class MinusClickListener implements View.OnClickListener {
    final ProductDetailAlert2 owner;

    MinusClickListener(ProductDetailAlert2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int current = owner.readQuantity() - 1;
        if (current <= 0) {
            current = 1;
        }
        owner.quantityInput.setText("" + current);
    }
}
