/*
 * Keeps all navigation inside the WebAlert's WebView, records each page's URL on the owner as it
 * starts loading, and replaces a failed page with a local error page plus a toast.
 */
package cn.fendedex.assistant.floatview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.log.Logger;

class AlertWebViewClient extends WebViewClient {
    final WebAlert owner;

    AlertWebViewClient(WebAlert webAlert) {
        this.owner = webAlert;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Loading the link in the same view and returning true stops it from being handed to an
        // outside browser.
        view.loadUrl(url);
        Logger.info("FvAlertWeb", "loadUrl", url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // WebAlert.getUserInfo checks this URL before it answers the page.
        owner.pageUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The relative image path resolves against the asset folder because of the base URL given
        // here.
        view.loadDataWithBaseURL("file:///android_asset/","<html><body style='text-align:center;'><br/><img src=\"404.jpg\"></body></html>","text/html","utf-8", null);
        AppHelper.showToast("载入失败...");
    }
}
