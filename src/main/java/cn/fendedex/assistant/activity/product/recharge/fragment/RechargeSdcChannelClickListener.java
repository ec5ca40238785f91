/*
 * Handles a choice in RechargeSdcFragment's channel picker dialog. It records the index, moves the
 * adapter's selection mark, stores the chosen channel object, shows its name in channelSelectView
 * and then closes the dialog.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;

class RechargeSdcChannelClickListener implements AdapterView.OnItemClickListener {
    final RechargeSdcFragment fragment;
    final Dialog dialog;
    final SingleChoiceAdapter singAdapter;

    RechargeSdcChannelClickListener(RechargeSdcFragment rechargesdcfragment, SingleChoiceAdapter singlechoiceadapter, Dialog dialog) {
        fragment = rechargesdcfragment;
        singAdapter = singlechoiceadapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        fragment.selectedChannelIndex = position;
        singAdapter.setSelectedIndex(fragment.selectedChannelIndex);
        singAdapter.notifyDataSetChanged();
        // channelList is read by the same position that was given to the adapter, so the dialog's
        // rows must follow channelList's order.
        fragment.selectedChannel = fragment.channelList.get(position);
        fragment.channelSelectView.setText(fragment.selectedChannel.getChannel_name());
        dialog.dismiss();
    }
}
