/*
 * Opens DcDetailActivity for the tapped product row of RechargeDcFragment's list. It passes the
 * host activity's packageName and the product's product_id.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;

class RechargeDcItemClickListener implements AdapterView.OnItemClickListener
{
    final RechargeDcFragment fragment;
    
    RechargeDcItemClickListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // list positions are offset by one header row
        if (position <= this.fragment.products.size()) {
            final Intent intent = new Intent(this.fragment.hostActivity, DcDetailActivity.class);
            // This casts hostActivity to GameInfoActivity, so the fragment must be hosted there or
            // a ClassCastException is thrown.
            intent.putExtra("packageName", ((GameInfoActivity) this.fragment.hostActivity).packageName);
            // Position 1 maps to products.get(0). A position of products.size() + 1 or more fails
            // the check above and is ignored.
            intent.putExtra("product_id", this.fragment.products.get(position - 1).product_id);
            this.fragment.startActivity(intent);
        }
    }
}
