/*
 * Mirrors the WebView's page events onto the owning WebAlert: the page title goes into its title
 * view, and load progress drives its progress bar.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertWebChromeClient extends WebChromeClient {
    final WebAlert owner;

    AlertWebChromeClient(WebAlert webAlert) {
        owner = webAlert;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        owner.titleView.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is shown whenever loading is still under way and is hidden only at exactly 100.
        if (newProgress < 100) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
        // Small values are raised to 5 so the bar always shows a sliver; for example, 2 is drawn
        // as 5.
        if (newProgress <= 5) {
            newProgress = 5;
        }
        owner.progressBar.setProgress(newProgress);
        owner.progressBar.postInvalidate();
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
