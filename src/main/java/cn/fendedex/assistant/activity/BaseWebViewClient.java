/*
 * WebView client for BaseWebActivity that routes link loads, records the current page url and
 * handles load failures. Urls with a web scheme, or containing the listed domain, go to the
 * activity's handleSiteUrl, whose return value decides whether the WebView loads them; any other
 * scheme is handed to an external app through an ACTION_VIEW intent. onPageStarted stores each url
 * in the activity's pageUrl field, and on an error the view is replaced by a local error page.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.log.Logger;

class BaseWebViewClient extends WebViewClient {

	final BaseWebActivity activity;

	BaseWebViewClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("BaseWebActivity", "loadUrl", url);
		boolean result = false;
		// The domain test uses contains, so a url that mentions that domain still goes to
		// handleSiteUrl even when its scheme is not http or https.
		if (url.startsWith("http://") || url.startsWith("https://") || url.contains("ipaynow.cn")) {
			result = activity.handleSiteUrl(view, url);
		} else {
			try {
				// 非网页协议的链接交给外部应用处理
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				if (url.startsWith("weixin://"))
					AppHelper.showToast(R.string.weijianchedaoweixin);
			}
			// Returning true for non-web schemes stops the WebView from trying to load them,
			// whether or not an app accepted the intent.
			result = true;
		}
		return result;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.pageUrl = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 获取所加域名所有cookie
		try {
			CookieSyncManager.createInstance(AppHelper.getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			String cookie = cookieManager.getCookie(url);
			// Only whether a cookie exists for the url is logged, never its value.
			Logger.error("onPageFinished", "cookie", cookie == null ? "none" : "present");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPageFinished(view, url);
	}

	// 浏览器加载出现问题时，采用加载文件方式来解决
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String data = "<html><body style='text-align:center;'><br/><img src=\"404.jpg\"></body></html>";
		view.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
		AppHelper.showToast(R.string.zairushibai);
	}
}
