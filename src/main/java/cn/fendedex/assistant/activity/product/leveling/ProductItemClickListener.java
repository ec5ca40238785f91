/*
 * Opens the detail screen for the tapped product in DLFragment's list, passing its product_id.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.buy.DLDetailActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final DLFragment fragment;

    ProductItemClickListener(DLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from products: position 1 opens products.get(0), and the
        // last valid position equals products.size().
        if (position <= fragment.products.size()) {
            Intent intent = new Intent(fragment.activity, DLDetailActivity.class);
            intent.putExtra("product_id", fragment.products.get(position - 1).product_id);
            fragment.startActivity(intent);
        }
    }
}
