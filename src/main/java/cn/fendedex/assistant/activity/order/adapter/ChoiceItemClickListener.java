/*
 * Single-choice handler for the bad-review reasons of a vote row. It clears all options, selects
 * the clicked one, stores its name as the review reason, redraws the reason list and then tells
 * the vote listener.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps exactly one bad-review reason selected. Position 4 is the free-text reason that shows the
 * edit box.
 */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final SaleMessageAdapter adapter;
    final SaleMessageAdapter.MessageViewHolder holder;

    ChoiceItemClickListener(SaleMessageAdapter adapter, SaleMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every option first keeps a single selection even when the already selected item
        // is tapped again.
        for (VoteOption option : adapter.voteOptions) {
            option.setSelected(false);
        }
        adapter.voteOptions.get(position).setSelected(true);
        adapter.reviewReason = adapter.voteOptions.get(position).getName();
        adapter.reasonAdapter.notifyDataSetChanged();
        // Picking any reason other than position 4 hides the edit box again, so the box stays open
        // only for the free-text reason.
        if (position == 4) {
            holder.otherReasonEdit.setVisibility(View.VISIBLE);
        } else {
            holder.otherReasonEdit.setVisibility(View.GONE);
        }
        // This is called after reviewReason is updated, so the listener reads the new reason.
        adapter.voteListener.onReasonChanged();
    }
}
