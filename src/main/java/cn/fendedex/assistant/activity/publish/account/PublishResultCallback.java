/*
 * Handles the reply to saving an edited product. An ok result shows a success toast, returns
 * RESULT_OK and closes the screen. A rejected result toasts the server's message and leaves the
 * screen open.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;

/**
 * 发布成功或失败回调
 */
class PublishResultCallback implements HttpCallback {
	final AccountPublishActivity activity;

	PublishResultCallback(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionType, Object responseObj, Object ... params) throws Exception {
		activity.destroyLoading();
		ProductPublishModel productPublishModel = (ProductPublishModel) responseObj;
		if (productPublishModel.isOk()) {
			AppHelper.showToast("编辑成功");
			// The result is set before finish so the calling activity receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AppHelper.showToast(productPublishModel.getMsg());
		}
	}

	@Override
	public void onError(int actionType, Exception request, Object ... params) {
		activity.destroyLoading();
		AppHelper.showToast(request.getMessage());
	}

	@Override
	public void onRequestFinished(int actionType, Object ...params) {
		activity.destroyLoading();
	}
}
