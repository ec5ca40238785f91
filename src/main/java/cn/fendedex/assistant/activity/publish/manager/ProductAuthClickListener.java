/*
 * Passes the row's need_auth flag and product id to the adapter's action listener, which handles
 * the shelve request; when no listener is set, the click does nothing.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;

class ProductAuthClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final int position;

    ProductAuthClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onShelfRequested(
                    adapter.products.get(position).need_auth,
                    adapter.products.get(position).product_id
            );
        }
    }
}
