/*
 * Reacts to the CzHongbaoDialog action by opening DrawRedpackActivity for the product model
 * captured at construction. The intent carries that product's price, sell price and id, plus a
 * boolean true under the key setResult.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.content.Intent;

import cn.fendedex.assistant.activity.buy.DrawRedpackActivity;
import cn.fendedex.assistant.activity.product.recharge.ProductDetailViewHandler;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class RechargeCzHongbaoListener
implements CzHongbaoDialog.OnActionListener {
    final RechargeCzFragment fragment;
    final ProductInfoModel model;

    RechargeCzHongbaoListener(RechargeCzFragment rechargecz, ProductInfoModel productinfovo) {
        fragment = rechargecz;
        model = productinfovo;
    }

    @Override
    public void onClick() {
        // The intent is built with the fragment's activity as its context, but it is launched from
        // the fragment itself.
        Intent intent = new Intent(fragment.activity, DrawRedpackActivity.class);
        intent.putExtra("price", model.product_price);
        intent.putExtra("sellPrice", model.sell_price);
        intent.putExtra("productId", model.product_id);
        // The values come from the captured model, so they describe the product as it was when the
        // listener was created.
        intent.putExtra("setResult", true);
        // Started through the fragment with REDPACKET_REQUEST_CODE, so the result returns to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, ProductDetailViewHandler.REDPACKET_REQUEST_CODE);
    }
}
