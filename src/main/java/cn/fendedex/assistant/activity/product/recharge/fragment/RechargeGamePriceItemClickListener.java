/*
 * Handles a tap on a price section. It reports the label and value at that position to the
 * fragment's listener, then updates which sectionItems are marked selected and redraws through
 * sectionAdapter.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

import cn.fendedex.assistant.activity.product.recharge.adapter.PriceSectionItem;

class RechargeGamePriceItemClickListener implements AdapterView.OnItemClickListener
{
    final RechargeGamePriceSectionFragment fragment;
    
    RechargeGamePriceItemClickListener(final RechargeGamePriceSectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // With no listener set, nothing happens, not even the selection change. sectionLabels,
        // sectionValues and sectionItems are all indexed by the same position.
        if (this.fragment.listener != null) {
            this.fragment.listener.onPriceSelected(this.fragment.sectionLabels[position], this.fragment.sectionValues[position]);
            // Positions 0 to 2 and positions 3 and up act as two groups. A tap below 3 clears
            // every item, while a tap at 3 or above clears only items from index 3 on. For
            // example, with items 1 and 4 selected, tapping 5 leaves 1 and 5 selected, while
            // tapping 0 leaves only 0 selected.
            if (position < 3) {
                final Iterator<PriceSectionItem> iterator = this.fragment.sectionItems.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setSelected(false);
                }
                this.fragment.sectionItems.get(position).setSelected(true);
            }
            else {
                for (int i = 3; i < this.fragment.sectionItems.size(); ++i) {
                    this.fragment.sectionItems.get(i).setSelected(false);
                }
                this.fragment.sectionItems.get(position).setSelected(true);
            }
            this.fragment.sectionAdapter.notifyDataSetChanged();
        }
    }
}
