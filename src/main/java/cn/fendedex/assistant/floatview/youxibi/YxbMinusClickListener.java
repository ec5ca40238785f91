/*
 * Lowers the detail alert's number input by one, never below 1.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;

class YxbMinusClickListener implements View.OnClickListener {
    final YxbProductDetailAlert owner;

    YxbMinusClickListener(YxbProductDetailAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int current = owner.getInputNumber() - 1;
        // E.g. input 1 gives 0, which is raised back to 1.
        if (current <= 0) {
            current = 1;
        }
        owner.numberInput.setText("" + current);
    }
}
