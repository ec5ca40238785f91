/*
 * Copies the order number currently shown in a row to the system clipboard and confirms it with a
 * toast.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CopyOrderIdClickListener2 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderListAdapter.ViewHolder holder;

    CopyOrderIdClickListener2(OrderListAdapter adapter, OrderListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter holds the android.content clipboard type, which exists from API 11, so older
        // devices get an "unsupported" toast instead of a copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.clipboard.setText(holder.orderNumber.getText().toString().trim());
            AppHelper.showToast(R.string.copy_success);
        } else {
            AppHelper.showToast(R.string.version_unsupport);
        }
    }
}
