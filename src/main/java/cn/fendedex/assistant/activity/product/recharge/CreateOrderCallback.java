/*
 * Handles the reply to an order-creation request for ScDetailActivity. On success it hides loading
 * and routes on order_status: 0 opens the payment screen, 2 opens the order chat, and any other
 * status opens nothing. On error it hides loading and shows the exception message as a toast.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.content.Intent;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.UrlLauncher;

import java.io.Serializable;

class CreateOrderCallback implements HttpCallback {
    final ScDetailActivity activity;
    final ProductInfoModel model;

    CreateOrderCallback(ScDetailActivity activity, ProductInfoModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(int tag, Object result, Object... params) throws Exception {
        activity.destroyLoading();
        CreateOrderModel order = (CreateOrderModel) result;
        if (order.order_status == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, NewPayActivity.class);
            intent.putExtra("order_id", order.order_id);
            // The product's red-envelope list goes with the order so the payment screen receives
            // it; the cast requires that list to be Serializable.
            intent.putExtra("redPacketItemList", (Serializable) model.redenvelopes);
            activity.startActivity(intent);
        } else if (order.order_status == 2) {
            UrlLauncher.openOrderChat(activity, order.order_id, order.order_goods_name, true);
        }
        // finish runs after either branch and after neither, so an unrecognized status simply
        // closes the detail page.
        activity.finish();
    }

    @Override
    public void onError(int tag, Exception resp, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(resp.getMessage());
    }

    @Override
    public void onRequestFinished(int tag, Object... params) {

    }
}
