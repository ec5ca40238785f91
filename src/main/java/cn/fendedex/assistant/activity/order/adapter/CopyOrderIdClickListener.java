/*
 * Copies the order number shown in a sold-order row to the clipboard held by the adapter, then
 * confirms the copy with a toast.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CopyOrderIdClickListener implements View.OnClickListener
{
  final SoldOrderAdapter adapter;
  final SoldOrderAdapter.SoldOrderViewHolder holder;

  CopyOrderIdClickListener(SoldOrderAdapter adapter, SoldOrderAdapter.SoldOrderViewHolder holder)
  {
	  this.adapter = adapter;
	  this.holder = holder;
  }
  public void onClick(View v) {
    // The android.content ClipboardManager used here needs API 11 (Honeycomb), so older devices
    // only get the unsupported toast.
    if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
    	// The text is read from the holder's order number view at tap time and trimmed of
    	// surrounding whitespace.
    	adapter.clipboard.setText(this.holder.orderNumber.getText().toString().trim());
      AppHelper.showToast(R.string.copy_success);
    } else {
      AppHelper.showToast(R.string.version_unsupport);
    }
  }
}
