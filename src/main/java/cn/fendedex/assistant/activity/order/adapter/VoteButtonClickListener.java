/*
 * Reads the review choice and reason that the radio and text listeners stored in the adapter. It
 * passes them with the row position to voteListener.onVoteSelected.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Submits the vote of a row. A bad review with the other reason selected needs typed text, which
 * then becomes the reason.
 */
class VoteButtonClickListener implements View.OnClickListener {
    final SaleMessageAdapter adapter;
    final SaleMessageAdapter.MessageViewHolder holder;
    final int position;

    VoteButtonClickListener(SaleMessageAdapter adapter, SaleMessageAdapter.MessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String reason = adapter.reviewReason;
        // Index 4 is the other-reason option. Only a bad review (choice 0) with it selected needs
        // typed text, and an empty field shows a toast and returns without voting.
        if (adapter.reviewChoice == 0 && adapter.voteOptions.get(4).isSelected()) {
            if (TextUtils.isEmpty(adapter.otherReasonText)) {
                AppHelper.showToast(R.string.please_input_chapingyuanyin);
                return;
            }
            reason = adapter.otherReasonText;
        }
        // Example: a bad review with option 4 selected and some typed text calls
        // onVoteSelected(position, 0, that text); a good review passes 10 and the stored reason.
        adapter.voteListener.onVoteSelected(position, adapter.reviewChoice, reason);
    }
}
