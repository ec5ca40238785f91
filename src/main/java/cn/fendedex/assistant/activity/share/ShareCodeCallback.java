/*
 * Receives the share-code request started from CustomShareBoard's Tieba entry. A non-empty code
 * string is wrapped into a shareable message and shown in a ShareCodeDialog, while an empty result
 * or an error only shows a toast.
 */
package cn.fendedex.assistant.activity.share;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;

/**
 * Title: 复制口令回调 <br>
 */
class ShareCodeCallback implements HttpCallback {

	final CustomShareBoard shareBoard;

	ShareCodeCallback(CustomShareBoard shareBoard) {
		this.shareBoard = shareBoard;
	}

	@Override
	public void onSuccess(int callbackCode, Object data, Object... args) throws Exception {
		String shareCode = (String) data;
		if (shareCode == null || shareCode.equals("")) {
			AppHelper.showToast("对不起,没有获取到口令!");
		} else {
			// E.g. title X and code abc give a message ending in 【X】$#abc#$.
			String value = "复制这条信息,打开8868客户端即可看到【" + shareBoard.title
					+ "】$#" + shareCode + "#$";
			new ShareCodeDialog(shareBoard.activity, R.style.MyAlertDialog, value).show();
		}
	}

	@Override
	public void onError(int callbackCode, Exception e, Object... args) {
		AppHelper.showToast("对不起,没有获取到口令!");
	}

	@Override
	public void onRequestFinished(int callbackCode, Object... args) {

	}

}
