/*
 * Loads one bitmap on its own thread. When fromFile is set it tries the local file first and falls
 * back to decoding the URL through BitmapCache. On failure it substitutes AlbumActivity's
 * placeholder, and it caches real results under cacheKey. It then posts an ImageLoadPostRunnable
 * to the cache's handler to deliver the result. decodedBitmap is written on this thread before the
 * post and read by that runnable afterwards.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.fendedex.assistant.activity.product.account.AlbumActivity;

class ImageLoadThread extends Thread {

    final BitmapCache cache;

    final boolean fromFile;

    final String filePath;

    final String url;

    final String cacheKey;

    final BitmapCache.LoadCallback callback;

    final ImageView imageView;

    /**
     * The only mutable field; it is set in run and then read by ImageLoadPostRunnable.
     */
    Bitmap decodedBitmap;

    ImageLoadThread(BitmapCache cache, boolean fromFile, String filePath, String url, String cacheKey, BitmapCache.LoadCallback callback, ImageView imagView) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.url = url;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.imageView = imagView;
    }

    @Override
    public void run() {
        try {
            if (fromFile) {
                decodedBitmap = BitmapFactory.decodeFile(filePath);
                if (decodedBitmap == null) {
                    decodedBitmap = cache.decodeSampledBitmap(url);
                }
            } else {
                decodedBitmap = cache.decodeSampledBitmap(url);
            }
        } catch (Exception e) {

        }
        // An exception while decoding leaves decodedBitmap as it was, possibly null, so this check
        // also covers thrown errors.
        if (decodedBitmap == null) {
            // 加载失败时使用占位图片
            decodedBitmap = AlbumActivity.placeholderBitmap;
        }
        // Stored only when a real image was decoded, never the placeholder.
        if (decodedBitmap != AlbumActivity.placeholderBitmap) {
            cache.putBitmap(cacheKey, decodedBitmap);
        }
        // With no callback, the bitmap is only cached.
        if (this.callback != null) {
            // 回到主线程回调
            cache.handler.post(new ImageLoadPostRunnable(this));
        }
    }

}
