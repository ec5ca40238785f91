/*
 * Callback for the coin edit form's filter info request: success passes any model to the activity
 * and then fills the form, while error and finish close the loading dialog, the error adding a
 * toast of its message.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;

class FilterInfoLoadCallback implements HttpCallback {
	final GameCoinSoldEditActivity activity;

	FilterInfoLoadCallback(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		activity.destroyLoading();
		// The attribute rows are built first, then the saved product fills them.
		if (result != null) {
			activity.showFilterTips((PublishFilterModel) result);
		}
		// Runs even when result is null, so the saved product still fills the form.
		activity.fillFormFromModel();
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
