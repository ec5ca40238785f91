package cn.fendedex.assistant.floatview.dingdan;

import android.os.Handler;
import android.os.Message;

/**
 * 订单详情Handler: any message reloads the order info, which refreshes every pay view.
 */
class OrderInfoHandler extends Handler {
    final PayOrderAlert owner;

    OrderInfoHandler(PayOrderAlert owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.requestOrderInfo();
    }
}
