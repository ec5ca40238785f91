package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

/**
 * A back tap only calls close() on the owning alert.
 */
class BackClickListener implements View.OnClickListener {

    final ProductListAlert owner;

    BackClickListener(ProductListAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
