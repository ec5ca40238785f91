/*
 * Copies the trimmed text of the bound TextView to the adapter's clipboard manager and confirms
 * with a toast.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;

class CopyTextClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final TextView textView;
    
    CopyTextClickListener(GoodsListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // Below API level 11 (Honeycomb) nothing is copied and the user only sees the
        // not-supported toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.clipboardManager.setText(textView.getText().toString().trim());
            AppHelper.showToast("复制成功");
        } else {
            AppHelper.showToast("版本不支持");
        }
    }
}
