/*
 * Queues a download of the order's game, using its name, picture and trimmed download URL, and
 * shows a failure toast if queuing throws.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	final OrderModel model;
	DownloadClickListener(OrderDetailActivity activity,OrderModel model){
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		try {
			DownloadHelper.addDownloadTask(model.getGame_name(),
					model.getGame_pic(),
					model.getDownload_url().trim(), activity);

		} catch (Exception e) {
			// Any exception lands here, including a NullPointerException from trim() when the
			// order has no download URL.
			AppHelper.showToast(R.string.add_download_fail);
			e.printStackTrace();
		}		
	}

}
