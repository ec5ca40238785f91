/*
 * Removes a thumbnail restored from an earlier session. Its container leaves the alert's strip and
 * its path leaves ImageUtil.urlList, which frees a slot under the five-shot limit.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.util.ImageUtil;

class LoadedImageDeleteListener implements View.OnClickListener {
	
	final ScreenShotAlert alert;
	final RelativeLayout thumbLayout;
	final String imagePath;

	LoadedImageDeleteListener(ScreenShotAlert alert,
			RelativeLayout thumbLayout, String imagePath) {
		this.alert = alert;
		this.thumbLayout = thumbLayout;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
	    alert.thumbLayout.removeView(thumbLayout);
	    ImageUtil.urlList.remove(imagePath);
	}

}
