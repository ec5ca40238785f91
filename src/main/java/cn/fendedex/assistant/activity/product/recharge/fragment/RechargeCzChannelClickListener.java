/*
 * Handles a choice in RechargeCzFragment's channel picker dialog. It records the chosen index,
 * moves the adapter's single selection mark, copies the channel id and name into the fragment,
 * shows that name in channelNameText and then closes the dialog.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;

class RechargeCzChannelClickListener implements AdapterView.OnItemClickListener {
    final RechargeCzFragment fragment;
    final Dialog dialog;
    final SingleChoiceAdapter singAdapter;

    RechargeCzChannelClickListener(RechargeCzFragment rechargecz, SingleChoiceAdapter singlechoiceadapter, Dialog dialog) {
        fragment = rechargecz;
        singAdapter = singlechoiceadapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Every later read goes through this stored index, so channelItems and channelNames must
        // be parallel lists in the dialog's row order; for example, tapping row 2 takes
        // channelItems.get(2) and channelNames.get(2).
        fragment.selectedChannelIndex = position;
        singAdapter.setSelectedIndex(fragment.selectedChannelIndex);
        // Redraws the rows so the mark leaves the previous choice.
        singAdapter.notifyDataSetChanged();
        fragment.channelId = fragment.channelItems.get(fragment.selectedChannelIndex).getChannel_id();
        fragment.channelName = fragment.channelNames.get(fragment.selectedChannelIndex);
        fragment.channelNameText.setText(fragment.channelNames.get(fragment.selectedChannelIndex));
        dialog.dismiss();
    }
}
