/*
 * Removes one pending image from the publish screen's upload list, from the static
 * ImageUtil.pathList and from the image grid.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUtil;

/**
 * 从（商品）图片缓冲列表中移除项
 */
class ImageRemoveListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final ImageUploadEntity entity;
	final View itemView;

	ImageRemoveListener(AccountPublishActivity activity, ImageUploadEntity entity, View itemView) {
		this.activity = activity;
		this.entity = entity;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// 标识刚从满变为未满状态，增加添加图片按钮
		if (activity.uploadImages.size() == 5) {
			// The size is checked before the removal because five is the cap. Going from 5 to 4
			// images brings the add-image button back.
			activity.addAddImageButton();
		}
		activity.uploadImages.remove(entity);

		// Temp variable for removing a certain pic from the image pool.
		int imgIndex = 0;
		for (int i = 0; i < ImageUtil.pathList.size(); i++) {
			if (entity.getSourcePath().equals(ImageUtil.pathList.get(i))) {
				imgIndex = i;
				ImageUtil.pathList.remove(imgIndex);
				// Steps back after each removal so the element that shifted into this slot is also
				// checked, which removes every duplicate of the path.
				i--;
			}
		}

		activity.imageGrid.removeView(itemView);
	}
}
