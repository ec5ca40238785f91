/*
 * Shows image buckets in a grid inside a floating view. build inflates the layout, decodes the
 * shared placeholder bitmap, initialises AlbumHelper with the context and binds an
 * ImageBucketAdapter to a new empty list. It then shows the progress bar and starts BucketLoadTask
 * on its own thread. The back button clears the shared ImageUtil.urlList before closing.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageBucketAdapter;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.DeviceUtil;
import cn.fendedex.assistant.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumListView extends FvBaseView implements View.OnClickListener {
	public static final String IMAGE_LIST_KEY = "imagelist";
	/**
	 * Static, so each build replaces it with a fresh decode, and every instance and caller sees
	 * the latest one.
	 */
	public static Bitmap placeholderBitmap;
	private TextView backButton;
	private GridView gridView;
	ImageBucketAdapter bucketAdapter;
	AlbumHelper imageUtil;
	List<ImageBucket> bucketList;
	ProgressBar progressBar;
	Handler handler = new HideLoadingHandler(this);
	Handler resultHandler;

	public AlbumListView(Context context, Handler resultHandler) {
		super(context);
		this.resultHandler = resultHandler;
	}

	@Override
	public void build() {
		inflateLayout(R.layout.fv_album_list);
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.friends_sends_pictures_no);
		imageUtil = AlbumHelper.getInstance();
		imageUtil.init(getContext());
		// The adapter is built on this same list instance, so what is later put into it is what
		// the grid shows once notified.
		bucketList = new ArrayList<ImageBucket>();
		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new ImageBucketAdapter(getContext(), bucketList);
		gridView.setAdapter(bucketAdapter);
		gridView.setOnItemClickListener(new BucketItemClickListener(this));

		progressBar.setVisibility(View.VISIBLE);
		// Started last, after the adapter, the item click listener and the visible progress bar
		// are in place.
		new Thread(new BucketLoadTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			// urlList is static and shared with ImagePickerView and ImageCompressTask, so leaving
			// here drops every path picked so far.
			ImageUtil.urlList.clear();
			close();
			break;
		}
	}
	
	@Override
	public void close() {
		super.close();
		// With a camera this view is reached through ImageSourceView (see UploadConfirmListener),
		// so close is applied to that chooser as well. Without a camera there is no chooser in
		// between. A null parentView is skipped.
		if (DeviceUtil.hasCamera() && parentView != null) {
			parentView.close();
		}
	}
}
