/*
 * Receives the coin publish form's filter info request and hands a non-null PublishFilterModel to
 * the activity, which builds the tips and attribute rows from it.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;

class FilterInfoCallback implements HttpCallback {
	final GameCoinSoldActivity activity;

	FilterInfoCallback(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		// The loading dialog is closed from all three callbacks, so it goes away whichever of them
		// the request reaches.
		activity.destroyLoading();
		// Tips and attribute rows for the chosen coin type.
		if (result != null) {
			activity.applyFilterInfo((PublishFilterModel) result);
		}
	}

	@Override
	public void onError(int callType, Exception error, Object... params) {
		activity.destroyLoading();
		AppHelper.showToast(error.getMessage());
	}

	@Override
	public void onRequestFinished(int callType, Object... params) {
		activity.destroyLoading();
	}
}
