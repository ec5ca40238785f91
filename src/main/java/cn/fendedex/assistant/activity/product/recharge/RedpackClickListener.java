package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.buy.DrawRedpackActivity;

/**
 * Opens DrawRedpackActivity for the current product with its prices and id. The result returns to
 * the given activity with REDPACKET_REQUEST_CODE.
 */
class RedpackClickListener implements View.OnClickListener {
    final ProductDetailViewHandler handler;
    final Activity activity;

    RedpackClickListener(ProductDetailViewHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(activity, DrawRedpackActivity.class);
        intent.putExtra("price", handler.productPrice);
        intent.putExtra("sellPrice",handler.sellPrice);
        intent.putExtra("productId", handler.productId);
        intent.putExtra("setResult", true);
        activity.startActivityForResult(intent, ProductDetailViewHandler.REDPACKET_REQUEST_CODE);
    }
}
