/*
 * Shows image buckets in a grid that a background thread fills. initViews reads the upload limit,
 * decodes a shared placeholder bitmap, initialises the AlbumHelper singleton with the application
 * context and binds an initially empty buckets list to ImageBucketAdapter. It then shows the
 * loading view and starts AlbumLoadTask on a new thread. Item taps go to AlbumItemClickListener,
 * and the back button empties ImageUtil.urlList before leaving.
 */
package cn.fendedex.assistant.activity.product.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImageBucketAdapter;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseProductActivity implements View.OnClickListener {
    // 显示手机里的所有图片的列表控件
    private GridView gridView;
    private TextView titleView;
    private ImageButton backButton ;
    // gridView的adapter
    ImageBucketAdapter gridAdapter;
	AlbumHelper albumHelper;
    List<ImageBucket> buckets; 
    
    /**
     * Public and static, so other classes can read it without a reference to this activity; it is
     * decoded again each time initViews runs.
     */
    public static Bitmap placeholderBitmap; 
    public static final String IMAGE_LIST_KEY = "imagelist";
    
    /**
     * Upload limit taken from the maxEnableUpload extra; it is 5 when the caller leaves that extra
     * out.
     */
    int maxUpload ;
    
    @Override  
    protected void onCreate(Bundle b) {  
        super.onCreate(b);  
    }  
    
    @Override
    protected int getLayoutId() {
    	return R.layout.activity_image_bucket ;
    }
    
    @Override
    protected void initViews() {
    	maxUpload = getIntent().getIntExtra("maxEnableUpload", 5) ;
    	// 顶部标题
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.gallery);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.friends_sends_pictures_no);
		albumHelper =AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
        // buckets starts empty, and the adapter is bound to this same list object before loading
        // begins.
        buckets = new ArrayList<ImageBucket>() ;
        
        gridView = (GridView) findViewById(R.id.gridview);
        gridAdapter = new ImageBucketAdapter(this, buckets) ;
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AlbumItemClickListener(this)) ;
        
        showLoading();
        // AlbumLoadTask runs on a plain new Thread rather than the UI thread, so the grid is empty
        // until results are handed over.
        Thread thread = new Thread(new AlbumLoadTask(this)) ;
        thread.start();
    }
    
    
    @Override
	protected void initListeners() {
		
	}
    
	@Override
    protected void loadData() {
    }

	/**
	 * This is a field initializer, so the handler exists as soon as the activity object is
	 * constructed, before initViews starts the loader thread.
	 */
	Handler handler = new AlbumHandler(this) ;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.activity_back_btn:
			ImageUtil.urlList.clear();
			goBack();
			break;
			
		default:
			break;
		}
	}
}
