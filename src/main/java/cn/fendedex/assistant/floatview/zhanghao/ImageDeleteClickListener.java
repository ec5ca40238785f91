/*
 * Removes one screenshot from the step-one view when its delete icon is tapped, dropping both its
 * entity and its tile.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

class ImageDeleteClickListener implements View.OnClickListener {
    final ImageUploadEntity entity;
    final View itemView;
    final GoodsPublishStepOneView owner;

    ImageDeleteClickListener(GoodsPublishStepOneView owner, ImageUploadEntity entity, View itemView) {
        this.owner = owner;
        this.entity = entity;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // At five images the add tile is absent, so it is appended first. Removing the tile by
        // view rather than index keeps the remaining tiles in order.
        if (this.owner.uploadEntities.size() == 5) {
            this.owner.addAddImageButton();
        }
        this.owner.uploadEntities.remove(this.entity);
        this.owner.imageGrid.removeView(this.itemView);
    }
}
