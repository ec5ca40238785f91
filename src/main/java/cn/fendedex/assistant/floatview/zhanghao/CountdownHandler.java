/*
 * Turns CountdownThread's messages into UI changes on the looper of the thread that built the
 * PayBalanceAlert. Each MSG_TICK shows a toast with the seconds left, taken from arg1. MSG_FINISH
 * hides the loading view, opens the order chat for the paid order and refreshes floatMain. Any
 * other what value is ignored.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

/**
 * 处理计时器状态的事件
 */
class CountdownHandler extends Handler {
    final PayBalanceAlert owner;

    CountdownHandler(PayBalanceAlert owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PayBalanceAlert.MSG_TICK:
                // For example, an arg1 of 3 shows the toast with the number 3 in it.
                owner.showToast("支付成功！" + msg.arg1 +"秒后将自动为您联系客服");
                break;
            case PayBalanceAlert.MSG_FINISH:
                // MSG_FINISH arrives once, after the last tick.
                owner.hideLoading();
                // 切换到订单交易页
                OrderModel dialogOM = new OrderModel();
                // Only the product name and order id are set on the OrderModel handed to the chat
                // view.
                dialogOM.setProduct_name(owner.productName);
                dialogOM.setOrder_id(owner.orderId);
                OrderChatView tradView = new OrderChatView(owner.getContext(), dialogOM);
                owner.openView(tradView);
                AppContext.floatMain.refresh();
                break;
        }
    }
}
