/*
 * Copies an order's id to the clipboard held by OrderAdapter and confirms with a toast.
 * android.content.ClipboardManager exists from Honeycomb (API 11) on, so older devices get only a
 * version-unsupported toast.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;

class CopyClickListener implements View.OnClickListener {
  final OrderAdapter adapter;
  final DataOrderModel order;

  CopyClickListener(OrderAdapter adapter, DataOrderModel order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View view) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      adapter.clipboard.setText(order.getOrder_id());
      AppHelper.showToast(R.string.copy_success);
      return;
    }

    AppHelper.showToast(R.string.version_unsupport);
  }
}
