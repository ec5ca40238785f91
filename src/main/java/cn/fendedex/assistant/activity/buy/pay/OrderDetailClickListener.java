/*
 * Opens OrderDetailActivity for the dialog's order, passing its ID as the order_id extra, then
 * dismisses the dialog and finishes the NewPayActivity that hosts it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderDetailActivity;

/**
 * 点击查看订单详情
 */
class OrderDetailClickListener implements View.OnClickListener {

    final SendGoodsFailDialog dialog;

    OrderDetailClickListener(SendGoodsFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.context, OrderDetailActivity.class);
        intent.putExtra("order_id", dialog.order.getOrder_id());
        dialog.context.startActivity(intent);
        dialog.dismiss();
        ((NewPayActivity) dialog.context).finish();
    }

}
