package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class ScPriceItemClickListener implements AdapterView.OnItemClickListener{
        final ScProductListCallback callback;

    ScPriceItemClickListener(ScProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is treated as the product index, which holds because prices were added in
        // productList order.
        callback.activity.adapter.setSelectedIndex(position);
        callback.activity.showProduct(position);
    }
}
