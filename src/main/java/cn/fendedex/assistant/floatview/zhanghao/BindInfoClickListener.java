/*
 * Opens an OnlineTimeAlert of type 1 when the bind field is tapped, starting at bindIndex and
 * reporting through the view's shared handler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class BindInfoClickListener implements View.OnClickListener {
    final GoodsPublishNextView owner;

    BindInfoClickListener(GoodsPublishNextView goodsPublishNextView) {
        this.owner = goodsPublishNextView;
    }

    @Override
    public void onClick(View view) {
        OnlineTimeAlert alert = new OnlineTimeAlert(this.owner.getContext(), 1, owner.handler, this.owner.bindIndex);
        owner.openAlert(alert);
    }
}
