/*
 * Buy alert for product type "4". reset inflates the layout and wires the exit button. refresh
 * fills the price and the attribute views from productInfo, which ProductDetailCallback stores on
 * success, so refresh must not run before the detail has loaded.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductOrderAlert;

/**
 * 实现二充直充的购买弹窗界面
 */
public class ProductPayAlert extends ProductOrderAlert {

    public ProductPayAlert(Context context, String product_id) {
        super(context, product_id, "4");
    }

    @Override
    public void reset() {
        inflateLayout(R.layout.fv_alert_product_sc_buy);
        findViewById(R.id.fv_exit_button).setOnClickListener(new ParentClickListener(this));
    }

    @Override
    public void refresh() {
        ((TextView) findViewById(R.id.fv_product_price)).setText("￥" + productInfo.product_price);
        // The server row's view also shows the attribute info text.
        infoText = (TextView) findViewById(R.id.game_server_view);
        attrs = productInfo.attrs;
        addAttrViews(1);
    }
}
