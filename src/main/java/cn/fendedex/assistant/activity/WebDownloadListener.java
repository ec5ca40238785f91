/*
 * WebView download listener that passes each requested URL to DownloadHelper. On Wi-Fi the URL is
 * queued at once; otherwise the Wi-Fi download dialog asks first.
 */
package cn.fendedex.assistant.activity;

import android.webkit.DownloadListener;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

class WebDownloadListener implements DownloadListener {

    final BaseWebActivity activity;

    WebDownloadListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Hand the download to the in-app download manager
        try {
            if (NetworkUtils.isWifiConnected(activity)) {
                DownloadHelper.addDownloadTask(null, null, url, activity);
            } else {
                DownloadHelper.showWifiDownloadDialog(activity, null, null, url);
            }
        } catch (Exception e) {
            // Any failure in either path shows the tianjiaxiazaishibai string as a toast and
            // prints the stack trace; the download is not retried.
            AppHelper.showToast(R.string.tianjiaxiazaishibai);
            e.printStackTrace();
        }
    }
}
