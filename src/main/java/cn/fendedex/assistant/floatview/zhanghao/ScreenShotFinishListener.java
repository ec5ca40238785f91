/*
 * Accepts the shots only when no thumbnail is still loading. It copies urlList into pathList,
 * empties urlList, sends what 0 to resultHandler and closes. Otherwise it asks the user to wait.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.ImageUtil;

class ScreenShotFinishListener implements View.OnClickListener {
	
	final ScreenShotAlert alert;

	ScreenShotFinishListener(ScreenShotAlert alert) {
		this.alert = alert;
	}
	
	@Override
	public void onClick(View v) {
	    if (alert.loadingCount > 0) {
	        AppHelper.showToast("图像加载中，请稍后");
	    } else {
            ImageUtil.pathList.clear();
            ImageUtil.pathList.addAll(ImageUtil.urlList);
            ImageUtil.urlList.clear();
            alert.resultHandler.sendEmptyMessage(0);
            alert.close();
	    }
    }
}
