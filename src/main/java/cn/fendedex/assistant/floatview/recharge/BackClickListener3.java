package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final ProductDetailAlert2 owner;

    BackClickListener3(ProductDetailAlert2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Back button handler; it only calls close() on the alert.
        owner.close();
    }
}
