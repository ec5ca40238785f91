package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class DcPriceItemClickListener implements AdapterView.OnItemClickListener {
    final DcProductListCallback callback;

    DcPriceItemClickListener(DcProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Grid position i is used directly as the product index, relying on prices matching
        // productList order.
        callback.activity.priceAdapter.setSelectedIndex(i);
        callback.activity.showProduct(i);
    }
}
