/*
 * HTTP callback that, when the response reports ok, records an event and shows a ParseCodeDialog
 * built from the returned model; finish and error callbacks do nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.share.ParseCodeDialog;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;

class ShareTiebaCallback implements HttpCallback {
	final NewMyGameFragment fragment;

	ShareTiebaCallback(NewMyGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
	}

	@Override
	public void onSuccess(int requestCode, Object data, Object... params)
			throws Exception {
		// The cast assumes the request delivers a ParseCodeModel; any other type throws
		// ClassCastException out of onSuccess.
		ParseCodeModel result = (ParseCodeModel) data;
		// A response that is not ok shows no dialog and records no event.
		if (result.isOk()) {
			AppHelper.trackEvent("share_tieba_dialog");
			new ParseCodeDialog(fragment.getActivity(),
					R.style.MyAlertDialog, result).show();
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
	}
}
