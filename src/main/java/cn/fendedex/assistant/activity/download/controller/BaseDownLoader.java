/*
 * Keeps a map from task id to DownloadTask so that an id has at most one registered transfer, and
 * refreshes the progress notification with the map's size whenever a task is added or removed.
 * startDownload creates and registers a task, cancelDownload stops, cancels and unregisters it,
 * and removeTask is also called by subclasses when a transfer finishes or fails.
 */
package cn.fendedex.assistant.activity.download.controller;

import cn.fendedex.assistant.util.download.NotificationHelper;
import cn.fendedex.assistant.util.download.http.DownloadTask;
import cn.fendedex.assistant.util.download.http.FileCallback;
import cn.fendedex.assistant.util.download.http.FileDownloader;
import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载工具封装类
 * 
 *
 */
public abstract class BaseDownLoader {

	/**
	 * An entry means a transfer was started for that id and has not yet been removed.
	 */
	private Map<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();
	
	/**
	 * 下载
	 * 
	 * @param id
	 *            任务id
	 * @param downloadUrl
	 *            下载地址
	 * @param fileSavePath
	 *            存放的文件路径
	 * @param rangelaod
	 *            是否支持断点续传
	 * @param callback
	 *            回调
	 * @return 已存在同id任务时返回null
	 */
	public DownloadTask startDownload(int id, String downloadUrl, String fileSavePath, Boolean rangelaod, FileCallback<File> callback) {
		DownloadTask<File> downloader = null;
		// A repeated id is only logged: the running task is left alone and null is returned.
		if (tasks.containsKey(id)) {
			Logger.error("AfinalDownLoadWrapper", "download", "下载正在进行：" + id);
		} else {
			// rangelaod is unboxed, so passing a null Boolean throws NullPointerException.
			downloader = new FileDownloader().download(downloadUrl, fileSavePath, rangelaod.booleanValue(), callback);
			tasks.put(id, downloader);
			// The notification shows the new count; for example, a second running task makes it 2.
			NotificationHelper.showProgressNotification(tasks.size());
		}
		return downloader;
	}
	
	/**
	 * 取消下载任务
	 * @param id
	 */
	public void cancelDownload(int id) {
		DownloadTask task = getTask(id);
		// An id with no registered task is a no-op.
		if (task != null) {
			task.stop();
			task.cancel(true);
			removeTask(id);
		}
	}

	public int getTaskCount() {
		return tasks.size();
	}

	public DownloadTask getTask(int id) {
		return tasks.get(id);
	}

	public void removeTask(int id) {
		tasks.remove(Integer.valueOf(id));
		// The notification is refreshed with the new size even when the id was not present.
		NotificationHelper.showProgressNotification(tasks.size());
	}
}
