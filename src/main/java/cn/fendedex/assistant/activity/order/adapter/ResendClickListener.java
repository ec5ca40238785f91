/*
 * Swaps the row's failed-status icon for the sending spinner. It then hands the row position and
 * its stored text to the adapter's messageListener to send again.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * Tapping the failed-send icon of a sent row resends that row's text through the listener.
 */
class ResendClickListener implements View.OnClickListener {
    final SaleMessageAdapter adapter;
    final SaleMessageAdapter.MessageViewHolder holder;
    final int position;

    ResendClickListener(SaleMessageAdapter adapter, SaleMessageAdapter.MessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.sendingProgress.setVisibility(View.VISIBLE);
        // The text is read from the adapter's message at position, not from the row's view, so it
        // matches the message the row was bound for.
        adapter.messageListener.resendMessage(position, adapter.getMessage(position).getMsg());
    }
}
