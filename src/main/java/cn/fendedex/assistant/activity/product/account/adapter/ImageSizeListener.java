/*
 * Resizes a row's image view after Fresco finishes loading its picture, so the picture spans the
 * screen width less 20 dp and keeps its aspect ratio.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.graphics.drawable.Animatable;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.AppHelper;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageSizeListener extends BaseControllerListener {

	final ImagePagerAdapter adapter;
	final ImagePagerAdapter.ViewHolder holder;

	ImageSizeListener(ImagePagerAdapter imagePagerAdapter, ImagePagerAdapter.ViewHolder holder) {
		this.adapter = imagePagerAdapter;
		this.holder = holder;
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		super.onFinalImageSet(id, imageInfo, animatable);
		int vw = ((ImageInfo) imageInfo).getWidth();
		// Height over width in float, e.g. a 400 by 300 image gives 0.75; a target width of 1000
		// px then gives a height of 750.
		float scale = (float) ((ImageInfo) imageInfo).getHeight() / vw;
		vw = adapter.screenWidth - AppHelper.dpToPx(20);
		int vh = (int) (scale * vw);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vw, vh);
		layoutParams.setMargins(AppHelper.dpToPx(10), 0, AppHelper.dpToPx(10), AppHelper.dpToPx(10));
		holder.imageView.setLayoutParams(layoutParams);
	}

}
