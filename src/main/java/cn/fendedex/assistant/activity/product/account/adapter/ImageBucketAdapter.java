/*
 * Lists image buckets with each one's name, its count and a cover loaded asynchronously from its
 * first image. getView sets the cover ImageView's tag to that image's path before asking the
 * adapter's BitmapCache to load it. BucketImageCallback compares the tag when the bitmap arrives,
 * so a row recycled for another bucket ignores the stale result. Buckets with no images get their
 * cover cleared instead.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.util.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    /**
     * Log tag, also read by BucketImageCallback.
     */
    final String tag = getClass().getSimpleName();

	Context context;
	List<ImageBucket> buckets;

	public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
		// Each adapter creates its own BitmapCache, and every row's cover load goes through it.
		this.cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null, so callers must read buckets by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(context, R.layout.item_image_bucket,
					null);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		final ImageBucket bucket = buckets.get(position);
		// The count is joined with "" so setText gets a String; an int would be taken as a string
		// resource id.
		holder.countView.setText(bucket.count+"");
		holder.nameView.setText(bucket.bucketName);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thum = bucket.imageList.get(0).thumbnailPath;
			String path = bucket.imageList.get(0).imagePath;
			// The tag must be set before loadImage, because the callback only applies a bitmap
			// whose parameter matches it.
			holder.thumbnailView.setTag(path);
			cache.loadImage(holder.thumbnailView, thum, path, callback);
		} else {
			// Clearing the bitmap stops a recycled row from showing the previous bucket's cover.
			holder.thumbnailView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + bucket.bucketName);
		}

		return convertView;
	}

	BitmapCache cache;
	BitmapCache.LoadCallback callback = new BucketImageCallback(this);

	class BucketViewHolder {
		private ImageView thumbnailView;
		private TextView nameView;
		private TextView countView;
	}
}
