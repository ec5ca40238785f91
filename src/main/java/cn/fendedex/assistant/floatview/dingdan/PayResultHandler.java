package cn.fendedex.assistant.floatview.dingdan;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

/**
 * 支付结果处理: what = 1 shows the countdown toast with arg1 seconds left, what = 2 opens the order
 * chat with customer service and refreshes the recharge views.
 */
class PayResultHandler extends Handler {
    static final int MSG_COUNTDOWN = 1;
    static final int MSG_OPEN_CHAT = 2;
    final PayOrderAlert owner;

    PayResultHandler(PayOrderAlert owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_COUNTDOWN:
                owner.showToast("支付成功！" + msg.arg1 + "秒后将自动为您联系客服");
                break;
            case MSG_OPEN_CHAT:
                owner.hideLoading();
                OrderModel chatOrder = new OrderModel();
                chatOrder.setProduct_name(owner.productName);
                chatOrder.setOrder_id(owner.orderId);
                owner.openView(new OrderChatView(owner.getContext(), chatOrder));
                AppContext.floatMain.refresh();
                break;
        }
    }
}
