package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

/**
 * Marks the chat inactive, then closes it with close().
 */
class CloseClickListener implements View.OnClickListener {

    final OrderChatView chatView;

    CloseClickListener(OrderChatView orderChatView) {
        chatView = orderChatView;
    }

    @Override
    public void onClick(View v) {
        chatView.active = false;
        chatView.close();
    }
}
