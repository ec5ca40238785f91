package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;

class YxbBackClickListener implements View.OnClickListener {
    final YxbProductDetailAlert owner;

    YxbBackClickListener(YxbProductDetailAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Back button handler; it only calls close() on the alert.
        owner.close();
    }
}
