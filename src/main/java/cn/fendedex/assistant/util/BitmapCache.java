/*
 * Loads gallery images into ImageViews through a map of soft references. The key is the thumbnail
 * path, or the source path when there is no thumbnail. A cache hit calls the callback at once on
 * the calling thread. A miss clears the view and starts an ImageLoadThread that receives this
 * cache, both paths, the key, the callback and the view. The main-thread Handler, putBitmap and
 * decodeSampledBitmap are package-private, within reach of that thread.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 相册图片的内存缓存：缩略图优先，没有缩略图时按采样解码原图。
 * 解码在后台线程（ImageLoadThread），回调回到主线程。
 */
public class BitmapCache {

	/** 原图解码后的最大边长 */
	private static final int MAX_SIZE = 256;

	/**
	 * 图片加载完成的回调，params[0] 为原图路径
	 */
	public interface LoadCallback {
		void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... params);
	}

	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The garbage collector may clear soft references under memory pressure; getBitmap then
	 * returns null and the image is decoded again.
	 */
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public BitmapCache() {
	}

	/**
	 * 加载图片：thumbPath 不空时先读缩略图文件，读不出再采样解码 sourcePath
	 */
	public void loadImage(ImageView view, String thumbPath, String sourcePath, LoadCallback callback) {
		boolean hasThumb = !StringUtils.isEmpty(thumbPath);
		if (!hasThumb && StringUtils.isEmpty(sourcePath)) {
			return;
		}
		String key = hasThumb ? thumbPath : sourcePath;
		Bitmap cached = getBitmap(key);
		if (cached != null) {
			if (callback != null) {
				callback.onBitmapLoaded(view, cached, sourcePath);
			}
			return;
		}
		// Clears the previous image so a reused view does not show a stale picture while loading.
		view.setImageBitmap(null);
		new ImageLoadThread(this, hasThumb, thumbPath, sourcePath, key, callback, view).start();
	}

	/**
	 * Synchronized together with getBitmap, so the map is never accessed from two threads at once;
	 * null keys or bitmaps are ignored.
	 */
	synchronized void putBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	private synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> ref = cache.get(key);
		return ref == null ? null : ref.get();
	}

	/**
	 * 按采样率解码本地图片，长边不超过 MAX_SIZE
	 */
	Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until both sides fit: a 1000x600 image goes from 1 to 2 to 4, giving
		// 250x150. A file whose bounds cannot be read leaves sample at 1.
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
