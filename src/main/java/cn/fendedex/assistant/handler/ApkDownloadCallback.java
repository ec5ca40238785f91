/*
 * Download callback for AppHandler that passes each event to FileCallback and, on success, also
 * keeps a copy of the saved file in the download directory.
 */
package cn.fendedex.assistant.handler;

import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.crypto.HashUtil;
import cn.fendedex.assistant.util.download.DownloadHelper;
import cn.fendedex.assistant.util.download.http.FileCallback;

import java.io.File;

class ApkDownloadCallback extends FileCallback<File> {

	final AppHandler appHandler;

	ApkDownloadCallback(AppHandler handler) {
		this.appHandler = handler;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onProgress(long total, long current) {
		super.onProgress(total, current);
	}

	@Override
	public void onSuccess(File t) {
		// The copy is named by HashUtil.hash of the trimmed URL's bytes plus ".apk", and it is
		// made before super.onSuccess runs.
		String dfn = DownloadHelper.getDownloadDirectory() + "/" + HashUtil.hash(appHandler.downloadUrl.trim().getBytes()) + ".apk";
		FileUtil.copyFile(appHandler.savePath, dfn);
		super.onSuccess(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
