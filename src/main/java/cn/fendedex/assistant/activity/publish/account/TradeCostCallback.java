/*
 * Handles the trade-cost request for AccountPublishActivity: on success and on error it removes
 * the loading indicator and then calls loadEditData, so the edit data loads whether or not a cost
 * arrived.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.TradeCostModel;

class TradeCostCallback implements HttpCallback {
	final AccountPublishActivity activity;

	TradeCostCallback(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		activity.destroyLoading();
		TradeCostModel _tradeCost = (TradeCostModel) result;
		// A null result keeps the activity's existing tradeCost instead of clearing it.
		if (_tradeCost != null) {
			activity.tradeCost = _tradeCost;
		}
		activity.loadEditData();
	}

	@Override
	public void onError(int callType, Exception error, Object... params) {
		activity.destroyLoading();
		// 交易费用接口失败时，沿用当前交易费率
		activity.loadEditData();
	}

	@Override
	public void onRequestFinished(int callType, Object... params) {

	}
}
