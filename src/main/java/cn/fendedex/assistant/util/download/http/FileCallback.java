package cn.fendedex.assistant.util.download.http;

/**
 * 下载回调，所有方法都在主线程调用
 *
 * @param <T> 下载结果的类型（文件下载为 File）
 */
public abstract class FileCallback<T> {

	/** 开始下载 */
	public void onStart() {
	}

	/**
	 * 下载进度
	 * @param count 文件总大小（字节）
	 * @param current 已下载大小（字节，断点续传时含已有部分）
	 */
	public void onProgress(long count, long current) {
	}

	/** 下载完成 */
	public void onSuccess(T t) {
	}

	/**
	 * 下载失败
	 * @param errorNo 0 表示被用户停止，408 表示超时，其余为 HTTP 状态码或 -1
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
