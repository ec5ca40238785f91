/*
 * Removes one upload image. It drops the entity from the activity's upload list, removes every
 * matching source path from the shared ImageUtil.pathList, and takes the image's cell out of the
 * image grid.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUtil;

class RemoveImageClickListener implements View.OnClickListener {


    final EquipPublishActivity activity;
    final ImageUploadEntity entity;
    final View view;

    RemoveImageClickListener(EquipPublishActivity activity, ImageUploadEntity entity, View view) {
        this.activity = activity;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // The size is checked before removal: removing the last image puts the add-image button
        // back.
        if (this.activity.uploadImages.size() == 1) {
            this.activity.addAddImageButton();
        }

        this.activity.uploadImages.remove(this.entity);

        for (int i = 0; i < ImageUtil.pathList.size(); ++i) {
            if (entity.getSourcePath().equals(ImageUtil.pathList.get(i))) {
                // i-- keeps the index on the element that shifted into the removed slot, so
                // adjacent duplicate paths are all removed.
                ImageUtil.pathList.remove(i--);
            }
        }

        this.activity.imageGrid.removeView(this.view);
    }
}
