/*
 * Forwards a cancel tap on one order row to the adapter's listener as onCancel, passing the row
 * position fixed at construction.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
  final OrderListAdapter adapter;
  final int position;

  CancelClickListener(OrderListAdapter paramOrderListAdapter, int paramInt)
  {
	  this.adapter = paramOrderListAdapter;
	  this.position = paramInt;
  }


  public void onClick(View v)
  {
    // With no listener attached the tap does nothing.
    if (null != this.adapter.listener)
      this.adapter.listener.onCancel(this.position);
  }
}
