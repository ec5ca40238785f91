package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * Rotates the current photo 90 degrees counter-clockwise by lowering the shared rotation value. In
 * multi-image mode the value is applied through the page adapter; otherwise it is applied directly
 * to the single photoView.
 */
class PhotoRotateLeftListener implements View.OnClickListener {

	final PhotoViewActivity activity;

	PhotoRotateLeftListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rotation -= 90;
		if (activity.hasMore) {
			activity.pageAdapter.updatePageScale(activity.currentPos, activity.rotation);
		} else {
			activity.photoView.setRotation(activity.rotation);
		}
	}
}
