/*
 * Opens the album picker from the account publish screen. Before starting AlbumActivity with a
 * limit of five uploads, it rebuilds the static ImageUtil.pathList from the activity's pending
 * uploads and appends those paths to ImageUtil.urlList.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.util.ImageUtil;

/**
 * 打开账号选择相册
 */
class AlbumOpenListener implements android.view.View.OnClickListener {
	final AccountPublishActivity activity;

	AlbumOpenListener(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clear the image pool.
		ImageUtil.pathList.clear();

		// Insert the picture that waiting for
		// upload into the image pool.
		for (int i = 0; i < activity.uploadImages.size(); i++) {
			// Source paths are copied in uploadImages order, so pathList matches the pending
			// uploads one for one.
			ImageUtil.pathList.add(activity.uploadImages.get(i).getSourcePath());
		}

		ImageUtil.urlList.addAll(ImageUtil.pathList);

		Intent intent = new Intent(activity, AlbumActivity.class);
		// 最多上传５张图片
		intent.putExtra("maxEnableUpload", 5);
		activity.startActivity(intent);
	}
}
