/*
 * Turns a tap on a row of GameChannelScFragment's list into an onChannelSelected callback that
 * carries the id and name of the subtype at that position.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

class GameChannelScItemClickListener implements AdapterView.OnItemClickListener
{
    final GameChannelScFragment fragment;
    
    GameChannelScItemClickListener(final GameChannelScFragment gameChannelScFragment) {
        fragment = gameChannelScFragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Taps are ignored while the fragment has no listener. The position indexes subtypes
        // directly, so the adapter's rows must follow the subtypes order one to one.
        if (this.fragment.listener != null) {
            this.fragment.listener.onChannelSelected(this.fragment.subtypes.get(position).getId(), this.fragment.subtypes.get(position).getName());
        }
    }
}
