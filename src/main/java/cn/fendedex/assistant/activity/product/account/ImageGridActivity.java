/*
 * Shows the images of one album bucket in a grid and lets the user pick up to an upload limit,
 * keeping picks in the shared ImageUtil.urlList. The bucket's images and the limit arrive as
 * intent extras, and initViews wires the adapter, listeners and selection counter. Complete runs
 * SaveImagesTask on a new thread under a loading dialog, and ImageGridHandler closes the screen
 * when message 1 arrives. Message 0 shows a toast naming the maximum.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.ImageUtil;

import java.util.List;

/**
 * 这个是显示一个文件夹里面的所有图片时的界面
 */
public class ImageGridActivity extends BaseProductActivity  implements View.OnClickListener {
	private AlbumHelper imageFetcher;
	private GridView gridView;
	ImageGridAdapter adapter;
	private TextView titleView;
	private ImageButton backButton;
	private Button operationButton;
	private List<ImageItem> imageItems;
	private TextView completeButton;
	TextView numIconView;
	int maxUpload;

	/**
	 * Made at field initialisation, so it binds to the thread constructing the activity, and the
	 * same instance goes to the adapter and to SaveImagesTask.
	 */
	Handler handler = new ImageGridHandler(this);

	/**
	 * Intent extra key under which AlbumItemClickListener puts the bucket's image list.
	 */
	public static final String IMAGE_LIST_KEY = "imagelist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_grid;
	}

	@Override
	protected void initViews() {
		// Falls back to 5 when the starting intent carries no maxEnableUpload extra.
		maxUpload = getIntent().getIntExtra("maxEnableUpload", 5);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.gallery);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		operationButton = (Button) findViewById(R.id.activity_operation_btn);
		operationButton.setText(R.string.cancel);
		operationButton.setOnClickListener(this);
		imageFetcher = AlbumHelper.getInstance();
		imageFetcher.init(getApplicationContext());
		// Unchecked cast of the list sent by AlbumItemClickListener; an intent without this extra
		// gives null here.
		imageItems = (List<ImageItem>) getIntent().getSerializableExtra(IMAGE_LIST_KEY);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, imageItems, handler,maxUpload,true);
		gridView.setAdapter(adapter);
		adapter.setOnSelectionListener(new ImageGridSelectListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));


		completeButton = (TextView) findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);
		numIconView = (TextView)findViewById(R.id.num_icon_view);
		// The count starts from picks already in the shared urlList, which the back button does
		// not clear, so picks made in other buckets are counted too.
		numIconView.setText(String.valueOf(ImageUtil.urlList.size()));
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			// 上一页，返回所有相册
			Intent intent = new Intent(this, AlbumActivity.class);
			// The limit is passed back so that the album list and the next grid keep the same
			// maximum.
			intent.putExtra("maxEnableUpload",maxUpload);
			startActivity(intent);
			finish();
		    break;
			
		case R.id.btn_complete:
			showLoading(getString(R.string.zhengzaiyasuotupian));
			// Saving runs off the UI thread; the loading dialog stays until ImageGridHandler
			// receives message 1 and destroys it.
			new Thread(new SaveImagesTask(this)).start();		
			break;
		// Cancel to select any pictures
		case R.id.activity_operation_btn:
			// Clearing the shared list drops every pick, including those made in other buckets,
			// before leaving.
			ImageUtil.urlList.clear();
			goBack();
			break;
			
		default:
			break;
		}

	}
}
