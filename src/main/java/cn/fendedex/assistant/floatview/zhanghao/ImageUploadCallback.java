/*
 * Upload listener for GoodsPublishStepOneView. On progress and on success it copies the entity's
 * progress into that entity's own round progress bar. On failure it logs the upload message and
 * marks the entity as not uploading.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUploader;

class ImageUploadCallback implements ImageUploader.UploadListener {
    final GoodsPublishStepOneView host;

    ImageUploadCallback(GoodsPublishStepOneView owner) {
        host = owner;
    }

    @Override
    public void onProgress(ImageUploadEntity uploadEntity) {
        final ImageUploadEntity imageUploadEntity = uploadEntity;
        // Any exception is swallowed, including a NullPointerException if the entity has no
        // progress bar. A failed UI update therefore never reaches the uploader.
        try {
            // The entity's own getProgress() is passed here, as in onSuccess.
            imageUploadEntity.getRoundProgressBar().setProgress(imageUploadEntity.getProgress());
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(ImageUploadEntity uploadEntity) {
        final ImageUploadEntity imageUploadEntity = uploadEntity;
        try {
            imageUploadEntity.getRoundProgressBar().setProgress(imageUploadEntity.getProgress());
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(ImageUploadEntity uploadEntity) {
        final ImageUploadEntity imageUploadEntity = uploadEntity;
        Log.i("-----onUploadFailure-----", "response:" + imageUploadEntity.getUploadMsg());
        try {
            // Only the uploading flag changes on failure, and the progress bar keeps its last
            // value.
            imageUploadEntity.setUploading(false);
        } catch (Exception e) {
        }

    }
}
