/*
 * Reacts to one image's upload events through the entity's own progress bar. onProgress sets the
 * bar to 100, onSuccess sets it to the entity's stored progress, and onFailure clears the
 * uploading flag. Each handler catches and ignores any exception, so a missing progress bar is
 * simply skipped.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUploader;

/**
 * 单图上传状态监听
 */
class UploadStateCallback implements ImageUploader.UploadListener {
    final AccountPublishActivity activity;

    UploadStateCallback(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(ImageUploadEntity entity) {
        try {
            entity.getRoundProgressBar().setProgress(100);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(ImageUploadEntity entity) {
        try {
            entity.getRoundProgressBar().setProgress(entity.getProgress());
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(ImageUploadEntity entity) {
        try {
            entity.setUploading(false);
        } catch (Exception e) {
        }
    }
}
