package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Hands every WebView download to an external app by viewing its url, and marks the activity so
 * that it closes when the user returns.
 */
class XianguoDownloadListener implements DownloadListener {

	final XianguoAdvWebActivity activity;

	XianguoDownloadListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK starts the external app in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			// Set only after startActivity succeeds; if no app accepts the url, the flag stays
			// false and a failure toast is shown.
			activity.downloadStarted = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showToast(R.string.download_failure);
		}
	}
}
