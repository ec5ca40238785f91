package cn.fendedex.assistant.activity.publish.coin;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;

class PublishSubmitCallback implements HttpCallback {
	final GameCoinSoldEditActivity activity;

	PublishSubmitCallback(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int callType, Object result, Object... params) throws Exception {
		activity.destroyLoading();
		ProductPublishModel model = (ProductPublishModel) result;
		// A saved change closes the form with RESULT_OK so the goods list reloads; a refusal keeps
		// it open with the server's message.
		if (model.isOk()) {
			AppHelper.showToast("修改成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AppHelper.showToast(model.getMsg());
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
