/*
 * Item click handler for RechargeSdcFragment's list: it marks the clicked position in the
 * fragment's price adapter, then asks the fragment to select the product at that position.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

class RechargeSdcItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeSdcFragment fragment;

    RechargeSdcItemClickListener(RechargeSdcFragment rechargeSdcFragment) {
        this.fragment = rechargeSdcFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.priceAdapter.setSelectedIndex(position);
        this.fragment.selectProduct(position);
    }
}
