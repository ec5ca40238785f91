/*
 * Floating panel for taking up to five screenshots and showing them as a strip of thumbnails.
 * build reads the screen size, restores thumbnails for paths already in ImageUtil.urlList and
 * wires the shot and finish buttons. ShotClickListener adds a placeholder and starts
 * ImageLoadThread, which uses rotateBitmap and saveBitmap and then posts to uiHandler.
 * ScreenShotHandler shows the result and updates loadingCount and imageLoadOk. ImageUtil.urlList
 * is the record of current shots that all these classes share.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShotAlert extends FvBaseAlert {

	/**
	 * Message codes sent through uiHandler. ScreenShotHandler switches on them.
	 */
	static final int MSG_IMAGE_LOADED = 0;
	static final int MSG_IMAGE_FAILED = 1;
	static final int MSG_FINISH_SHOOT = 2;	
	
	LinearLayout thumbLayout;
	LinearLayout finishLayout;
	ScreenShotAnimation animation;
	
	// 图像缩略图加载引用计数
	int loadingCount = 0;
	
	/**
	 * Cleared by a failed load and set back to true after each MSG_FINISH_SHOOT, so a failure
	 * suppresses the animation only once.
	 */
	boolean imageLoadOk = true;
	
	/**
	 * Pixel size of the default display, read in build. It sets the one-fifth thumbnail width and
	 * decides whether a capture needs rotating.
	 */
	int screenWidth;
	int screenHeight;
	
	/**
	 * Created with the alert, so it is bound to the Looper of the thread that constructs the
	 * alert. Worker threads post here so that views are touched only on that thread.
	 */
	Handler uiHandler = new ScreenShotHandler(this);
	/**
	 * Gets an empty message with what 0 when the finish button accepts the shots.
	 */
	Handler resultHandler;
	
	public ScreenShotAlert(Context context, Handler resultHandler) {
		super(context);
		this.resultHandler = resultHandler;
	}

	@Override
	public void build() {
	    this.inflateLayout(R.layout.fv_alert_screen_shot);
	    
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    AppContext.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        
        thumbLayout = (LinearLayout) this.findViewById(R.id.fv_cap_images_layout);
        finishLayout = (LinearLayout) this.findViewById(R.id.fv_scshot_finish);
        
        // Runs only after the screen size is read, because the thumbnail width is screenWidth / 5.
        loadThumbnails();
        
        ImageButton shootImg = (ImageButton) this.findViewById(R.id.fv_btn_shot);
        animation = new ScreenShotAnimation(this.getContext());
        
        // 绑定事件监听器
        finishLayout.setOnClickListener(new ScreenShotFinishListener(this));
	    shootImg.setOnClickListener(new ShotClickListener(this));
        
	}

	/**
	 * 加载上次截图，初始化缩略图链表
	 */
    private void loadThumbnails() {
        for (String url : ImageUtil.urlList) {
		    // 创建当前图片容器,  宽等于屏幕宽度的20%,高等于父容器高度的100%
            RelativeLayout imgContainer = new RelativeLayout(this.getContext());
            // Example: a screenWidth of 1080 gives containers 216 pixels wide.
            RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(this.screenWidth / 5, RelativeLayout.LayoutParams.MATCH_PARENT);
            imgContainer.setLayoutParams(llparams);
            
            // 添加到缩略图容器
		    this.thumbLayout.addView(imgContainer);
		    
		    // 创建图片对象
		    ImageView img = new ImageView(this.getContext());
		    
		    // 设置图片布局, 宽高等于图片容器的宽高100%
            RelativeLayout.LayoutParams imglparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imglparams.setMargins(5, 5, 5, 5);
            img.setLayoutParams(imglparams);
            
            // Restored images are decoded here on the calling thread, so they never add to
            // loadingCount.
            img.setImageBitmap(ImageUtil.decodeFileScaled(url));
            // 显示图片
            imgContainer.addView(img);
            
            // 添加关闭
            ImageView deleteImg = new ImageView(this.getContext());
            RelativeLayout.LayoutParams deletelparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            deletelparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            deleteImg.setLayoutParams(deletelparams);
            deleteImg.setImageResource(R.drawable.delete_icon_normal);
            imgContainer.addView(deleteImg);

            // Restored thumbnails get LoadedImageDeleteListener, which removes the view and the
            // path but does not recycle the bitmap.
            deleteImg.setOnClickListener(new LoadedImageDeleteListener(this, imgContainer, url));
        }
    }

    /**
     * 显示加载后的图片
     * @param imgView
     * @param path
     */
	void showSampledImage(ImageView imgView, String path) {
        // 显示缩略图
        BitmapFactory.Options opts= new BitmapFactory.Options();
        
        // 加载时缩小为四分之一
        opts.inSampleSize = 4;
        
        // inSampleSize 4 shrinks each side by four. Example: a 1920x1080 file decodes to 480x270,
        // one sixteenth of the pixels.
        imgView.setImageBitmap(BitmapFactory.decodeFile(path, opts));
	}
	
	/**
	 * 将位图旋转270度
	 * @param bitmap
	 * @return
	 */
	Bitmap rotateBitmap(Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
        
        Matrix matrix = new Matrix();  
        matrix.postRotate(270f);
        // A 270-degree turn swaps the sides, so 1080x1920 becomes 1920x1080, with filtering on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	    	
	/**
	 * 以JPEG格式保存位图，并回收位图
	 * @param bitmap
	 * @param filePath
	 */
	void saveBitmap(Bitmap bitmap, String filePath) {
        // The caller hands the bitmap over: it is recycled here, so it must not be drawn or reused
        // afterwards.
        FileOutputStream fos = null;
        try{
           fos = new FileOutputStream(new File(filePath));
           // The stream is closed and the bitmap recycled whether or not compress and flush
           // succeed. On any exception the trace is printed.
           bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
           fos.flush();
        }catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
	}
	
	@Override
	public void close() {
		// The base alert closes first, then the attached view if there is one.
		super.close();
		if (view != null) {
			view.close();
		}
	}

}
