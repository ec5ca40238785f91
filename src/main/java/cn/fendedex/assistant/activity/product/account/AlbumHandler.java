/*
 * Built with the default Handler constructor, so it runs on the creating thread; any message hides
 * the loading indicator and redraws the album grid.
 */
package cn.fendedex.assistant.activity.product.account;

import android.os.Handler;
import android.os.Message;

class AlbumHandler extends Handler {
    AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        activity.gridAdapter.notifyDataSetChanged();
    }
}
