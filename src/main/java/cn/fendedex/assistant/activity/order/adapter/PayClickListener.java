/*
 * Forwards a pay tap on one order row to the adapter's listener as onPayClick with the bound row
 * position.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

class PayClickListener implements View.OnClickListener
{
  final OrderListAdapter adapter;
  final int position;

  PayClickListener(OrderListAdapter adapter, int position)
  {
	  this.adapter = adapter;
	  this.position = position;
  }


  @Override
  public void onClick(View v)
  {
    // With no listener attached the tap does nothing.
    if (null != this.adapter.listener)
      this.adapter.listener.onPayClick(this.position);
  }
}
