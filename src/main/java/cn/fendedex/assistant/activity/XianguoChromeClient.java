package cn.fendedex.assistant.activity;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that copies each page title into the title bar and moves the progress bar as the
 * page loads.
 */
class XianguoChromeClient extends WebChromeClient {

	final XianguoAdvWebActivity activity;

	XianguoChromeClient(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleText.setText(title);// 将网页的视图赋值到activity_title
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress < 100) {

			activity.progressBar.setVisibility(View.VISIBLE);
		}
		// Progress below 5 is drawn as 5 so a small part of the bar always shows; for example, 2
		// is drawn as 5.
		activity.progressBar.setProgress((newProgress > 5 ? newProgress : 5));
		activity.progressBar.postInvalidate();
		// The bar hides at 100, and any later value below 100 shows it again.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning false leaves console messages to the default handling.
		return false;
	}
}
