package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * Writes the chosen review into the adapter's shared state: the first radio is the good review
 * (10), the second the bad review (0), which takes its text from the selected reason.
 */
class ReviewRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SaleMessageAdapter adapter;
    final SaleMessageAdapter.MessageViewHolder holder;

    ReviewRadioListener(SaleMessageAdapter adapter, SaleMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == 0) {
            adapter.reviewChoice = 10;
            adapter.reviewReason = adapter.context.getString(R.string.haoping);
            holder.voteOptionsLayout.setVisibility(View.GONE);
        } else if (index == 1) {
            adapter.reviewChoice = 0;
            for (VoteOption option : adapter.voteOptions) {
                if (option.isSelected()) {
                    adapter.reviewReason = option.getName();
                    break;
                }
            }
            holder.otherReasonEdit.setVisibility(adapter.voteOptions.get(4).isSelected() ? View.VISIBLE : View.GONE);
            holder.voteOptionsLayout.setVisibility(View.VISIBLE);
        }
        adapter.voteListener.onReasonChanged();
    }
}
