/*
 * Receives HTTP results for the order detail screen and hides the loading indicator in each
 * callback. Only the ChatOrderApi.ONLINE_NUM result is acted on: it decides whether to open the
 * existing arbitration or the form for applying for one.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;

import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.UrlLauncher;

class OrderDetailCallback implements HttpCallback {
	final OrderDetailActivity activity;
	OrderDetailCallback(OrderDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequestFinished(int requestId, Object... params) {
		activity.destroyLoading();
	}

	@Override
	public void onSuccess(int requestId, Object returnContent,
			Object... params) throws Exception {
		activity.destroyLoading();
		switch(requestId){
			// returnContent is cast to Boolean and unboxed, so this request must deliver a
			// non-null Boolean.
			case ChatOrderApi.ONLINE_NUM:
				//返回结果为true的话表明已经提交过仲裁，为false表明未提交过，可以提交
				if ((Boolean) returnContent) {
					UrlLauncher.openArbitration(activity, activity.orderModel.getOrder_id());
						}
				else {
					// The form activity receives the order id under the "order_id" extra.
					Intent applyArbitrateIntent = new Intent(activity,
							OrderApplyArbitrateActivity.class);
					applyArbitrateIntent.putExtra("order_id", activity.orderModel.getOrder_id());
					activity.startActivity(applyArbitrateIntent);
					}
				
				break;
		}		
	}

	@Override
	public void onError(int requestId, Exception error, Object... params) {
		// Errors only hide the indicator; no message is shown.
		activity.destroyLoading();
		
	}

}
