package cn.fendedex.assistant.floatview.dingdan;

import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread. It reads order and messageApi from the view, so build()
 * must run before polling starts.
 */
class OrderPollTask extends TimerTask {

    final OrderChatView chatView;

    OrderPollTask(OrderChatView orderChatView) {
        chatView = orderChatView;
    }

    @Override
    public void run() {
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setOrder_id(chatView.order.getOrder_id());
        chatView.messageApi.requestUnreadMsgs(param);
    }
}
