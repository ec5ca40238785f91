package cn.fendedex.assistant.util;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

/**
 * This delivers the upload tasks' messages on this handler's thread. Code 2 means progress, 1
 * failure and 0 success, and any other code is ignored. Each message goes to the listener
 * ImageUploader.listeners holds for its entity, which success and failure remove.
 */
final class UploadMessageHandler extends Handler {
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ImageUploader.MSG_PROGRESS:
			ImageUploader.listeners.get(msg.obj).onProgress((ImageUploadEntity) msg.obj);
			break;
		case ImageUploader.MSG_FAILURE:
			ImageUploader.listeners.remove(msg.obj).onFailure((ImageUploadEntity) msg.obj);
			break;
		case ImageUploader.MSG_SUCCESS:
			ImageUploader.listeners.remove(msg.obj).onSuccess((ImageUploadEntity) msg.obj);
			break;
		}
	}
}
