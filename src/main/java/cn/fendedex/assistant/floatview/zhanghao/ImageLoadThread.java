/*
 * Takes one screenshot on a worker thread, decodes the saved file and rewrites it upright for a
 * landscape screen. It then reports the outcome to the alert's uiHandler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.ResultUtil;

/**
 * Runs the capture off the UI thread. It sends MSG_IMAGE_LOADED with the image view on success, or
 * MSG_IMAGE_FAILED with the container on failure.
 */
class ImageLoadThread extends Thread {
	
	final ShotClickListener owner;
	final String shotName;
	final String filePath;
	final ImageView thumbView;
	final RelativeLayout thumbLayout;

	ImageLoadThread(ShotClickListener owner, String shotName,
			String filePath, ImageView thumbView, RelativeLayout thumbLayout) {
		this.owner = owner;
		this.shotName = shotName;
		this.filePath = filePath;
		this.thumbView = thumbView;
		this.thumbLayout = thumbLayout;
	}

	@Override
	public void run() {
		// Only code 0 counts as success. Any other code, or a file that cannot be decoded, falls
		// through to the failure message.
		ResultUtil.Result result = GameLauncher.captureScreen(shotName);
		
		// One message object serves both outcomes. Only the branch that is taken fills it and
		// sends it.
		Message msg = Message.obtain();
		
		if (result.code == 0) {
		    Bitmap thumbImg = BitmapFactory.decodeFile(filePath);
		    
		    if (thumbImg != null) {
		        // 当原图片宽度小于高度，且屏幕宽度大于高度时，则需要进行旋转
		        if (owner.alert.screenWidth > owner.alert.screenHeight && thumbImg.getWidth() < thumbImg.getHeight()) {
		            // 保存旋转后的图片
		            owner.alert.saveBitmap(owner.alert.rotateBitmap(thumbImg), filePath);
		        } else {
		            owner.alert.saveBitmap(thumbImg, filePath);
		        }
		        
	            // 加载成功
	            msg.what = ScreenShotAlert.MSG_IMAGE_LOADED;
	            msg.obj = thumbView;
	            owner.alert.uiHandler.sendMessage(msg);
		        return;
		    }
		}
		
		// 加载失败
		msg.what = ScreenShotAlert.MSG_IMAGE_FAILED;
        msg.obj = thumbLayout;
        owner.alert.uiHandler.sendMessage(msg);
	}
	
}
