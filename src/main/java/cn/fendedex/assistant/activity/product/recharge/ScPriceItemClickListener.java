package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class ScPriceItemClickListener implements AdapterView.OnItemClickListener{
        final ScProductListCallback callback;

    ScPriceItemClickListener(ScProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is treated as the product index, which holds because prices were added in
        // productList order.
        callback.activity.adapter.setSelectedIndex(i);
        callback.activity.showProduct(i);
    }
}
