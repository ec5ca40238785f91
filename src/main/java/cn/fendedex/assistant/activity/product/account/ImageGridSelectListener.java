/*
 * Registered as the adapter's selection listener; on each selection it logs the position and sets
 * the counter to the size of the shared urlList, so the counter shows picks across all buckets.
 */
package cn.fendedex.assistant.activity.product.account;

import android.util.Log;

import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.util.ImageUtil;

class ImageGridSelectListener implements ImageGridAdapter.SelectionListener {

    ImageGridActivity activity;

    ImageGridSelectListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Log.i("---path---", position + "");
        activity.numIconView.setText(String.valueOf(ImageUtil.urlList.size()));
    }
}
