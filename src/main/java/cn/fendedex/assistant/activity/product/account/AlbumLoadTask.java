/*
 * Does its blocking fetch of image buckets on whatever thread runs it. It then moves to the UI
 * thread to append the buckets and signal the handler, which redraws the grid.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.entity.image.ImageBucket;

import java.util.List;

class AlbumLoadTask implements Runnable {
    AlbumActivity activity;

    AlbumLoadTask(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<ImageBucket> list = activity.albumHelper.getImageBuckets(true);
        // A null result leaves the bucket list and grid as they were, and the loading indicator
        // stays up.
        if (list != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.buckets.addAll(list);
                    activity.handler.sendEmptyMessage(0);
                }
            });
        }
    }
}
