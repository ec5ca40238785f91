/*
 * Click handler that closes the given PhotoViewActivity by calling finish on it.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class PhotoCloseClickListener implements View.OnClickListener {

	final PhotoViewActivity activity;

	PhotoCloseClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
