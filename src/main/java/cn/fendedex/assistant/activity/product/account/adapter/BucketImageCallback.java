/*
 * Applies a bitmap loaded by BitmapCache to one of ImageBucketAdapter's cover ImageViews, but only
 * when the view and bitmap are non-null and the view's tag still equals the first extra parameter;
 * otherwise it logs under the adapter's tag and drops the bitmap.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.fendedex.assistant.util.BitmapCache;

class BucketImageCallback implements BitmapCache.LoadCallback {
    final ImageBucketAdapter owner;

    BucketImageCallback(ImageBucketAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... params) {
        if ((view == null) || (bitmap == null)) {
            Log.e(this.owner.tag, "callback, bmp null");
            return;
        }
        String s = (String) params[0];
        // getView retags a recycled row before a slow load can finish, so this comparison keeps a
        // late bitmap off a row that now shows another bucket.
        if ((s == null) || (!s.equals(view.getTag()))) {
            Log.e(this.owner.tag, "callback, bmp not match");
            return;
        }
        view.setImageBitmap(bitmap);
    }
}
