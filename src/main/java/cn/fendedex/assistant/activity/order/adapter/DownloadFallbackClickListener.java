/*
 * Queues a game download directly, with no network-type check, for orders that carry a download
 * URL but no package code.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadFallbackClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel model;

    DownloadFallbackClickListener(OrderListAdapter adapter, OrderModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // A failure is reported as a toast carrying the exception's own message rather than a
        // fixed string.
        try {
            DownloadHelper.addDownloadTask(
                    model.getGame_name(), model.getGame_pic(), model.getDownload_url().trim(),adapter.context);
        } catch (Exception e) {
            AppHelper.showToast(e.getMessage());
        }

    }
}
