package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * The handler button of a sold order (联系客服): opens the order chat through the listener.
 */
class HandlerClickListener implements View.OnClickListener {
    final SoldOrderAdapter adapter;
    final int position;

    HandlerClickListener(SoldOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onChatClick(position);
    }
}
