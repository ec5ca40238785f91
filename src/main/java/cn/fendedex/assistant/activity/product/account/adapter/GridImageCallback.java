/*
 * Applies a bitmap loaded by BitmapCache to an ImageGridAdapter thumbnail only when both view and
 * bitmap are non-null and the view's tag still equals the first extra parameter. A cell rebound to
 * another image therefore keeps its new picture. Rejected results are logged under the adapter's
 * tag.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.fendedex.assistant.util.BitmapCache;

class GridImageCallback implements BitmapCache.LoadCallback {
    final ImageGridAdapter owner;

    GridImageCallback(ImageGridAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... params) {
        if ((view == null) || (bitmap == null)) {
            Log.e(this.owner.tag, "callback, bmp null");
            return;
        }
        String s = (String) params[0];
        if ((s == null) || (!s.equals(view.getTag()))) {
            Log.e(this.owner.tag, "callback, bmp not match");
            return;
        }
        view.setImageBitmap(bitmap);
    }
}
