/*
 * Starts a system DownloadManager download of the order's download URL and toasts that it has
 * begun. It then registers a DownLoadReciver for the completion broadcast, built with the new
 * download id and the manager.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.service.DownLoadReciver;

class DownloadClickListener
  implements View.OnClickListener
{
  final SoldOrderAdapter adapter;
  final OrderModel order;

  DownloadClickListener(SoldOrderAdapter adapter, OrderModel order)
  {
    this.adapter = adapter;
    this.order = order;
  }
  public void onClick(View view) {
    DownloadManager downloadManager = (DownloadManager)this.adapter.context.getSystemService("download");
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.order.getDownload_url().trim()));
    request.setDestinationInExternalPublicDir("download", this.order.getDownload_url().trim().substring(this.order.getDownload_url().trim().lastIndexOf("/")));
    // The id is stored on the adapter, so a later download from the same adapter overwrites it.
    this.adapter.lastDownloadId = downloadManager.enqueue(request);
    AppHelper.showToast(R.string.start_download_game);
    DownLoadReciver downLoadReciver = new DownLoadReciver(this.adapter.context, this.adapter.lastDownloadId, downloadManager);
    // A new receiver is created and registered on every tap, each for the DOWNLOAD_COMPLETE
    // broadcast.
    this.adapter.context.registerReceiver(downLoadReciver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
  }
}
