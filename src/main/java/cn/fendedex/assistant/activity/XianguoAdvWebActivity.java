/*
 * Simple web page for ads that loads the url and title from its intent and offers back and close
 * buttons. The WebView runs JavaScript and loads every link itself. XianguoChromeClient keeps the
 * title and the progress bar up to date, and XianguoDownloadListener sends downloads to an
 * external app. Once a download has been handed off, returning to this page closes it. Closing by
 * the close button, by back with no history, or after a download always goes through finishPage,
 * which opens MainActivity first when the backToMain extra is true.
 */
package cn.fendedex.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 
 * 广告网页页面,开始外部下载后返回时关闭页面
 *
 */
public class XianguoAdvWebActivity extends Activity {

	ImageButton backButton;
	Button closeButton;
	ProgressBar progressBar;
	TextView titleText;
	WebView webView;
	boolean backToMain;
	/**
	 * Set by XianguoDownloadListener only after the download intent has started, and read in
	 * onResume.
	 */
	boolean downloadStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_simple_browser);

		// find ui handles
		backButton = ((ImageButton) findViewById(R.id.activity_back_btn));
		backButton.setOnClickListener(new XianguoBackClickListener(this));
		closeButton = (Button) findViewById(R.id.activity_close_btn);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new XianguoCloseClickListener(this));
		// Hides the title bar's kefu button, which this shared layout otherwise shows.
		findViewById(R.id.btn_title_bar_kefu).setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.activity_browser_webview);
		configureWebView(webView);

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		// Defaults to false, so without this extra, closing only finishes the page.
		backToMain = getIntent().getBooleanExtra("backToMain", false);
		titleText = (TextView) findViewById(R.id.activity_title);
		titleText.setText(title);
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new XianguoWebViewClient(this));
		webView.setDownloadListener(new XianguoDownloadListener(this));
		webView.setWebChromeClient(new XianguoChromeClient(this)); // 该方法用于在标题显示页面title
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on return from the external app, so the page closes as soon as the
		// user comes back after starting a download.
		if (downloadStarted) {
			finishPage();
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/******************************** 工具方法 ********************************/

	final void handleBack() {
		// Steps back through the WebView's history first; only when no history is left does back
		// close the page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finishPage();
		}
	}

	final void finishPage() {
		if (backToMain) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		finish();
	}

}
