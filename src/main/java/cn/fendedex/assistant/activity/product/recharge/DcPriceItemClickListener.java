package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class DcPriceItemClickListener implements AdapterView.OnItemClickListener {
    final DcProductListCallback callback;

    DcPriceItemClickListener(DcProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid position is used directly as the product index, relying on prices matching
        // productList order.
        callback.activity.priceAdapter.setSelectedIndex(position);
        callback.activity.showProduct(position);
    }
}
