/*
 * Opens an OnlineTimeAlert of type 0 when the online-time field is tapped, starting at
 * onlineTimeIndex and reporting through the view's shared handler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class OnlineTimeClickListener implements View.OnClickListener {
    final GoodsPublishNextView owner;

    OnlineTimeClickListener(GoodsPublishNextView goodsPublishNextView) {
        this.owner = goodsPublishNextView;
    }

    @Override
    public void onClick(View view) {
        OnlineTimeAlert alert = new OnlineTimeAlert(this.owner.getContext(), 0, owner.handler, this.owner.onlineTimeIndex);
        owner.openAlert(alert);
    }
}
