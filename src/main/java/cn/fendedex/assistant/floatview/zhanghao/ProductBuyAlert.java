/*
 * Buy-order alert built on ProductOrderAlert, with the fixed code "3" passed to the base
 * constructor. reset inflates the layout and wires the back text to ProductBuyBackListener.
 * refresh shows the price from productInfo and adds attribute views from its attrs, starting at 0.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductOrderAlert;

public class ProductBuyAlert extends ProductOrderAlert {

    public ProductBuyAlert(Context context, String productId) {
        super(context, productId,"3");
    }

    @Override
    public void reset() {
        inflateLayout(R.layout.fv_alert_product_buy);
        TextView btnBack = (TextView) findViewById(R.id.fv_back);
        btnBack.setOnClickListener(new ProductBuyBackListener(this));
    }

    @Override
    public void refresh() {
        TextView txPrice = (TextView) findViewById(R.id.fv_product_price);
        txPrice.setText("￥"+productInfo.product_price);
        this.attrs = productInfo.attrs;
        addAttrViews(0);
    }


}
