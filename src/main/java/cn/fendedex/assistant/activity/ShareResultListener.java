/*
 * Share result listener for a ShareRunnable. On success it calls the page's shareSuccess
 * JavaScript function in the web activity's WebView with the media name; errors and cancels do
 * nothing.
 */
package cn.fendedex.assistant.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final ShareRunnable shareRunnable;

    ShareResultListener(ShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        String media = share_media.toString();
        // The media name comes from SHARE_MEDIA.toString and is wrapped in single quotes in the
        // script.
        shareRunnable.activity.webView.loadUrl("javascript:shareSuccess('" + media + "')");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
