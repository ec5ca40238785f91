package cn.fendedex.assistant.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that returns false for every url, so each link loads inside this WebView and none
 * is handed to another app.
 */
class XianguoWebViewClient extends WebViewClient {

	final XianguoAdvWebActivity activity;

	XianguoWebViewClient(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
