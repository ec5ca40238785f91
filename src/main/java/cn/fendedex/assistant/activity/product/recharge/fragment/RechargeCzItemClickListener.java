/*
 * Selecting a row in RechargeCzFragment's recharge list marks that index in rechargeAdapter and
 * has the fragment show the product at the same index.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

class RechargeCzItemClickListener implements AdapterView.OnItemClickListener
{
    final RechargeCzFragment fragment;
    
    RechargeCzItemClickListener(final RechargeCzFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int selectedIndex, final long id) {
        // The mark is set before showProduct runs; this handler does not call notifyDataSetChanged
        // itself.
        this.fragment.rechargeAdapter.setSelectedIndex(selectedIndex);
        this.fragment.showProduct(selectedIndex);
    }
}
