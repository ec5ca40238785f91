package cn.fendedex.assistant.util;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

/**
 * This delivers the upload tasks' messages on this handler's thread. Code 2 means progress, 1
 * failure and 0 success, and any other code is ignored. ImageUploader.listener must be set before
 * messages arrive.
 */
final class UploadMessageHandler extends Handler {
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ImageUploader.MSG_PROGRESS:
			ImageUploader.listener.onProgress((ImageUploadEntity) msg.obj);
			break;
		case ImageUploader.MSG_FAILURE:
			ImageUploader.listener.onFailure((ImageUploadEntity) msg.obj);
			break;
		case ImageUploader.MSG_SUCCESS:
			ImageUploader.listener.onSuccess((ImageUploadEntity) msg.obj);
			break;
		}
	}
}
