/*
 * Thread wrapper around HttpDownloader.downloadByGet. The constructor sets the fields once, and
 * the download runs off the caller's thread after start().
 */
package cn.fendedex.assistant.http.api;

import android.os.Handler;

import cn.fendedex.assistant.http.base.connection.HttpDownloader;

/**
 * 后台下载界面资源包，进度与结果发给handler
 */
public class ViewResourceDownloader extends Thread {
	private String url;
	private String savePath;
	private Handler handler;

	public ViewResourceDownloader(String url, String savePath, Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Calling run() directly instead of start() would block the caller for the whole download.
		new HttpDownloader().downloadByGet(url, savePath, handler);
	}
}
