/*
 * Raises the detail alert's number input by one; no stock cap is checked here.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;

class YxbPlusClickListener implements View.OnClickListener {
    final YxbProductDetailAlert owner;

    YxbPlusClickListener(YxbProductDetailAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // E.g. input 3 becomes 4.
        int current = owner.getInputNumber() + 1;
        owner.numberInput.setText("" + current);
    }
}
