/*
 * Removes a thumbnail made in this session from the alert's strip and its path from urlList. It
 * then recycles the image's bitmap if one was set.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.util.ImageUtil;

class ThumbDeleteListener implements View.OnClickListener {
	
	final ShotClickListener shotClickListener;
	final RelativeLayout thumbLayout; 
	final String imagePath;
	final ImageView thumbView;

	ThumbDeleteListener(ShotClickListener shotClickListener,
			RelativeLayout thumbLayout, String imagePath, ImageView thumbView) {
		this.shotClickListener = shotClickListener;
		this.thumbLayout = thumbLayout;
		this.imagePath = imagePath;
		this.thumbView = thumbView;
	}

	@Override
	public void onClick(View v) {
	    shotClickListener.alert.thumbLayout.removeView(thumbLayout);
	    ImageUtil.urlList.remove(imagePath);
	    // 图片仍在加载时尚无位图
	    Drawable drawable = thumbView.getDrawable();
	    // Once loading has finished, showSampledImage has set a BitmapDrawable, and its bitmap is
	    // recycled here. With no drawable yet, the test fails and nothing is recycled.
	    if (drawable instanceof BitmapDrawable) {
	        BitmapDrawable bd = (BitmapDrawable) drawable;
	        bd.getBitmap().recycle();
	    }
	}
	
}
