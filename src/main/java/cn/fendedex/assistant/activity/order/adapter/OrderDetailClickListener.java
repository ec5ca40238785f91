/*
 * Starts SoldOrderDeatailActivity for a sold-order row, passing the order id under the "order_id"
 * extra.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.SoldOrderDeatailActivity;

class OrderDetailClickListener implements View.OnClickListener {
  final SoldOrderAdapter adapter;
  final int position;

  OrderDetailClickListener(SoldOrderAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, SoldOrderDeatailActivity.class);
    // The order is read by position when tapped, so it reflects the adapter's list at that moment.
    intent.putExtra("order_id", adapter.orders.get(this.position).getOrder_id());
    adapter.context.startActivity(intent);
  }
}
