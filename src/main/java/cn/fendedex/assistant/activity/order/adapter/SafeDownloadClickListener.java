/*
 * Starts a DownloadManager download of the order's URL and registers a DownLoadReciver for
 * completion, like DownloadClickListener. Every step is wrapped in a try block, so any failure is
 * shown to the user as a toast instead of escaping the click handler.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.service.DownLoadReciver;

class SafeDownloadClickListener implements View.OnClickListener {
	final SoldOrderAdapter adapter;
	final OrderModel order;

	SafeDownloadClickListener(SoldOrderAdapter adapter, OrderModel order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		try {
			DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(order.getDownload_url().trim()));
			// The destination name is the URL tail from the last slash; a URL without a slash
			// makes lastIndexOf return -1, substring throws, and the catch below reports it.
			request.setDestinationInExternalPublicDir("download", order.getDownload_url().trim().substring(order.getDownload_url().trim().lastIndexOf("/")));
			adapter.lastDownloadId = downloadManager.enqueue(request);
			AppHelper.showToast(R.string.start_download_game);

			// The receiver gets the id just stored on the adapter, and is registered for
			// DOWNLOAD_COMPLETE on every successful tap.
			DownLoadReciver downLoadReciver = new DownLoadReciver(adapter.context, adapter.lastDownloadId, downloadManager);
			adapter.context.registerReceiver(downLoadReciver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

		} catch (Exception e) {
			// Covers anything thrown while parsing, enqueueing or registering, such as a null
			// download URL; the toast shows the exception's message.
			AppHelper.showToast(e.getMessage());

		}
	}
}
