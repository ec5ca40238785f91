/*
 * Builds an in-memory list of photo albums from MediaStore by grouping image rows by bucket id and
 * attaching thumbnail paths by image id. It is a process-wide singleton, and init must receive a
 * Context before the first getImageBuckets call. The result is cached until a refresh is
 * requested. load first reads the whole thumbnail table into a map, then walks the images newest
 * first, so each album keeps its images in that order.
 */
package cn.fendedex.assistant.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.entity.image.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册：按目录（bucket）分组的图片及其缩略图
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	/**
	 * Set by init. load uses it without a null check, so init must run first.
	 */
	private ContentResolver resolver;

	/** 已读出的相册，按目录 id */
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Becomes true only after a query returns a cursor, so a null cursor makes the next call try
	 * again.
	 */
	private boolean loaded = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first call's context is used; later calls keep the resolver already stored.
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * 相册列表
	 * @param refresh 为 true 时重新读取，否则用上次读出的
	 */
	public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
		if (refresh || !loaded) {
			load();
		}
		// A new list is built on each call, so callers can change it without touching the cache,
		// though the ImageBucket objects themselves are shared.
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void load() {
		// Clearing first means a refresh drops albums whose images are gone, and if the cursor
		// below is null the list stays empty.
		buckets.clear();
		Map<String, String> thumbnails = loadThumbnails();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String bucketId = cursor.getString(1);
				String bucketName = cursor.getString(2);
				String path = cursor.getString(3);
				if (path == null) {
					continue;
				}
				// The LinkedHashMap keeps albums in first-seen order. With the DATE_MODIFIED DESC
				// sort, this puts the album holding the newest image first.
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = path;
				// null when the image has no thumbnail row or the thumbnail query failed.
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
				// count tracks the size of imageList as items are added.
				bucket.count++;
			}
			loaded = true;
		} finally {
			cursor.close();
		}
	}

	/** 图片 id 对应的缩略图文件 */
	@SuppressWarnings("deprecation")
	private Map<String, String> loadThumbnails() {
		Map<String, String> map = new HashMap<String, String>();
		String[] columns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				map.put(cursor.getString(0), cursor.getString(1));
			}
		} catch (Exception e) {
			// 没有缩略图表时只用原图
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}
}
