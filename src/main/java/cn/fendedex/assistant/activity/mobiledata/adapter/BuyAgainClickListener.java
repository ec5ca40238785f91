/*
 * Reopens the recharge screen for a past order, passing its recharge mobile as "phone" along with
 * its product_id, then finishes the current screen. The cast requires the adapter's context to be
 * an Activity; otherwise onClick throws ClassCastException after startActivity has already run.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.mobiledata.MobileDataRechargeActivity;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;

class BuyAgainClickListener implements View.OnClickListener {
  final OrderAdapter adapter;
  final DataOrderModel order;

  BuyAgainClickListener(OrderAdapter adapter, DataOrderModel order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, MobileDataRechargeActivity.class);
    intent.putExtra("phone", order.getRecharge_mobile());
    intent.putExtra("product_id", order.getProduct_id());
    adapter.context.startActivity(intent);
    ((Activity) adapter.context).finish();
  }
}
