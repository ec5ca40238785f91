/*
 * Floating grid for picking from a given list of images, limited by the 5 passed to
 * ImageGridAdapter together with this view's handler. Complete starts ImageCompressTask on a new
 * thread, which fills ImageUtil.pathList and sends message 1. ImagePickerHandler then hides
 * loading, closes this view and its parent, and sends 0 to resultHandler. Message 0 to the same
 * handler shows a toast. The count label tracks the size of the shared ImageUtil.urlList.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.ImageUtil;

import java.util.List;

public class ImagePickerView extends FvBaseView implements View.OnClickListener {
	private GridView gridView;
	ImageGridAdapter adapter;
	private AlbumHelper imageUtil;
	TextView countView;
	private TextView backButton;
	private TextView completeButton;
	/**
	 * Created in a field initializer with no Looper, so it is tied to the thread that constructs
	 * the view. The background compression thread's message is handled there.
	 */
	Handler handler = new ImagePickerHandler(this);
	Handler resultHandler;
	private List<ImageItem> images;
	public ImagePickerView(Context context, List<ImageItem> images, Handler resultHandler) {
		super(context);
		this.images = images;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void build() {
		inflateLayout(R.layout.fv_image_list);
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		imageUtil = AlbumHelper.getInstance();
		imageUtil.init(getContext());
		gridView = (GridView) findViewById(R.id.gridview);
		// A ColorDrawable of 0 is fully transparent, so tapping a cell shows no selector
		// highlight.
		gridView.setSelector(new ColorDrawable(0));

		adapter = new ImageGridAdapter(getContext(), images, handler, 5, false);
		gridView.setAdapter(adapter);
		
		adapter.setOnSelectionListener(new ImageSelectionListener(this));

		gridView.setOnItemClickListener(new ImageItemClickListener(this));

		completeButton = (TextView) findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.num_icon_view);
		Log.i("-----tempList-----", "BitmapUtil:" + ImageUtil.urlList.size());
		// urlList may already hold entries before the picker opens, for example paths added from
		// existing uploads, so the count can start above 0.
		countView.setText(String.valueOf(ImageUtil.urlList.size()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			showToast("正在压缩图片");
			new Thread(new ImageCompressTask(this)).start();
			break;
		case R.id.back_button:
			// Unlike the album list's back button, this leaves urlList as it is, so the picks
			// survive a return to the bucket list.
			close();
			break;
		}
	}

}
