/*
 * Opens the page of an order's OrderModel.Fkdb entry with its title, or shows a toast when that
 * entry carries no URL.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.UrlLauncher;

class FkdbClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	final OrderModel.Fkdb fkdb;
	
	FkdbClickListener(OrderDetailActivity activity,OrderModel.Fkdb fkdb){
		this.activity = activity;
		this.fkdb = fkdb;
	}
	
	@Override
	public void onClick(View v) {
		// Only null is rejected; an empty URL is still passed to the launcher.
		if (fkdb.getUrl() != null) {
			UrlLauncher.openUrlWithTitle(activity, fkdb.getUrl(),
					fkdb.getTitle());
		} else {
			AppHelper.showToast(R.string.weihuoqu_url);
		}
	}

}
