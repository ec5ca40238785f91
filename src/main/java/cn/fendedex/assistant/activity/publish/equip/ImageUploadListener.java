/*
 * Upload listener for the publish screen's images. It sets the entity's round progress bar on
 * progress and success events, and clears the uploading flag on failure. Each call is wrapped so
 * that any exception is ignored.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUploader;

class ImageUploadListener implements ImageUploader.UploadListener {


    final EquipPublishActivity activity;

    ImageUploadListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(ImageUploadEntity entity) {
        try {
            // A progress event sets the bar to 100, while onSuccess sets it to the entity's own
            // progress value.
            entity.getRoundProgressBar().setProgress(100);
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onSuccess(ImageUploadEntity entity) {
        try {
            entity.getRoundProgressBar().setProgress(entity.getProgress());
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onFailure(ImageUploadEntity entity) {
        try {
            // Only the flag changes here; the bar keeps its last value.
            entity.setUploading(false);
        } catch (Exception e) {
            ;
        }

    }
}
