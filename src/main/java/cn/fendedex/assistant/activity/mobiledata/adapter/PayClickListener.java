/*
 * Opens MobileDataPayActivity for the row's order, passing its id as "order_id", then finishes the
 * current screen, which requires the adapter's context to be an Activity. OrderAdapter shows this
 * button only for status 5.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.mobiledata.MobileDataPayActivity;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;

class PayClickListener implements View.OnClickListener {
  final OrderAdapter adapter;
  final DataOrderModel order;

  PayClickListener(OrderAdapter adapter, DataOrderModel order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, MobileDataPayActivity.class);
    intent.putExtra("order_id", order.getOrder_id());
    adapter.context.startActivity(intent);
    ((Activity) adapter.context).finish();
  }
}
