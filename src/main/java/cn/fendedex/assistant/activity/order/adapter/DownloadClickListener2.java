/*
 * Starts a game download for an order whose game is not installed. On Wi-Fi the task is queued at
 * once; otherwise a dialog asks the user before queuing.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadClickListener2 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel model;

    DownloadClickListener2(OrderListAdapter adapter, OrderModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Any failure while queuing or showing the dialog is caught here, reported with a fixed
        // failure toast and a printed stack trace, so it does not escape the click handler.
        try {
            if (NetworkUtils.isWifiConnected(adapter.context))
                DownloadHelper.addDownloadTask(
                        model.getGame_name(), model.getGame_pic(), model.getDownload_url().trim(),adapter.context);
            else
                DownloadHelper.showWifiDownloadDialog(adapter.context,
                        model.getGame_name(), model.getGame_pic(), model.getDownload_url().trim());
        } catch (Exception e) {
            AppHelper.showToast(R.string.add_download_fail);
            e.printStackTrace();
        }
    }
}
