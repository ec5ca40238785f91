package cn.fendedex.assistant.util.download.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载器：每次 download 开一个后台任务
 */
public class FileDownloader {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * @param url 下载地址
	 * @param target 保存的文件路径
	 * @param resume 是否断点续传（目标文件已存在时从其末尾继续）
	 * @param callback 回调，可为 null
	 */
	public <T> DownloadTask<T> download(String url, String target, boolean resume, FileCallback<T> callback) {
		DownloadTask<T> task = new DownloadTask<T>(url, target, resume, callback);
		EXECUTOR.execute(task);
		return task;
	}
}
