/*
 * Cancels the countdown timer kept on a list row when the ListView moves that row to its scrap
 * heap.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.AbsListView;

import cn.fendedex.assistant.R;

class TimerRecycleListener implements AbsListView.RecyclerListener
{
  final SoldOrderAdapter adapter;

  TimerRecycleListener(SoldOrderAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onMovedToScrapHeap(View view)
  {
    // The timer is stored under the tag key R.id.tag_order_list_time; rows without one are
    // skipped.
    CountDownTimer timer = (CountDownTimer)view.getTag(R.id.tag_order_list_time);
    if (null != timer)
      timer.cancel();
  }
}
