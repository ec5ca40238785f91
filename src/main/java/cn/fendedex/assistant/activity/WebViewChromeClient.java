/*
 * Chrome client that mirrors page state into the web activity's views. It copies the page title
 * into titleView, load progress into progressBar, and console messages into the error log under
 * the activity's simpleName. startFileChooser launches a system chooser and keeps the callback on
 * the activity until the result arrives.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.fendedex.assistant.util.log.Logger;

class WebViewChromeClient extends WebChromeClient {

    final BaseWebActivity activity;

    WebViewChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is made visible whenever a load reports less than 100, and it is hidden at 100.
        if (newProgress < 100)
            activity.progressBar.setVisibility(View.VISIBLE);
        // Progress is shown as at least 5: for example, 0 and 3 both show 5, while 40 shows 40.
        // postInvalidate then asks the bar to redraw.
        activity.progressBar.setProgress(newProgress > 5 ? newProgress : 5);
        activity.progressBar.postInvalidate();
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message();
        Logger.error(activity.simpleName, "console", msg);
        // Returning the superclass result keeps the default console handling after the message is
        // logged.
        return super.onConsoleMessage(consoleMessage);
    }

    public void startFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The callback is kept on the activity so the chooser result for FILE_CHOOSER_REQUEST can be
        // delivered to it.
        activity.fileChooserCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // acceptType becomes the MIME filter for the content picker, and CATEGORY_OPENABLE limits
        // results to items that can be opened as streams.
        intent.setType(acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), BaseWebActivity.FILE_CHOOSER_REQUEST);
    }
}
