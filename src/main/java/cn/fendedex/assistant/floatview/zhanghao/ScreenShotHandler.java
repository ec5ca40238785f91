/*
 * Applies worker results to the alert's views on the handler's own thread, keeping loadingCount
 * and imageLoadOk in step with each shot.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.ImageUtil;

/**
 * Handles messages on the alert's thread. ImageLoadThread sends MSG_IMAGE_LOADED and
 * MSG_IMAGE_FAILED, and ShotFinishThread sends MSG_FINISH_SHOOT.
 */
class ScreenShotHandler extends Handler {
	
	final ScreenShotAlert alert;

	ScreenShotHandler(ScreenShotAlert alert) {
		this.alert = alert;
	}

	@Override
	public void handleMessage(Message msg) {
	    ImageView thumbView;
	    RelativeLayout thumbLayout;
	    String uri;
	    
	    switch (msg.what) {
            case ScreenShotAlert.MSG_IMAGE_LOADED:
                // 当图片加载成功则显示图片
                thumbView = (ImageView) msg.obj;
                // The path comes from the tag that ShotClickListener set on the image view.
                uri = (String)thumbView.getTag();
                alert.showSampledImage(thumbView, uri);
                
                // 引用计数-1
                alert.loadingCount -= 1;
                break;
                
            case ScreenShotAlert.MSG_IMAGE_FAILED:
                // 当图片加载失败直接删除缩略图并提示用户
                thumbLayout = (RelativeLayout) msg.obj;
                uri = (String)thumbLayout.getTag();
                // The failed shot leaves the strip and urlList, which frees its slot under the
                // five-shot limit.
                alert.thumbLayout.removeView(thumbLayout);
                ImageUtil.urlList.remove(uri);
                // 引用计数-1
                alert.loadingCount -= 1;
                
                alert.imageLoadOk = false;
                AppHelper.showToast("图像载入失败");
                break;
                
            case ScreenShotAlert.MSG_FINISH_SHOOT:
                // The animation plays only if no load has failed since the last finish message.
                if (alert.imageLoadOk) {
                    // 动画提示
                    alert.animation.show();
                }
                alert.imageLoadOk = true;
                break;
	    }
	    // Runs for every message, unknown codes included, so the alert hidden when a shot starts
	    // always comes back.
	    alert.makeVisible();
	}
	
}
