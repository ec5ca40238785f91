/*
 * Starts a game download for an order, but queues it at once only when Wi-Fi is connected.
 * Otherwise it hands the same name, picture and trimmed URL to DownloadHelper's Wi-Fi download
 * dialog. A failure in either path, such as a null download URL, shows the failure toast.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

	class DownloadWithPermissionClickListener implements
			View.OnClickListener {
		final OrderDetailActivity activity;
		final OrderModel model;
		DownloadWithPermissionClickListener(OrderDetailActivity activity,OrderModel model){
			this.activity = activity;
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			try {
				if (NetworkUtils.isWifiConnected(activity)) {
					DownloadHelper.addDownloadTask(
							model.getGame_name(),
							model.getGame_pic(), model
									.getDownload_url().trim(), activity);
				} else {
					// The argument order differs from addDownloadTask: the activity comes first
					// here.
					DownloadHelper.showWifiDownloadDialog(activity,
							model.getGame_name(),
							model.getGame_pic(), model
									.getDownload_url().trim());
				}
			} catch (Exception e) {
				AppHelper.showToast(R.string.add_download_fail);
				e.printStackTrace();
			}
					}

		
	}
