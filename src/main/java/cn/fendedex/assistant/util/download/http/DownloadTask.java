/*
 * Downloads one URL to a file on a worker thread and posts callbacks to the main thread. run opens
 * a GET request, resumes with a Range header when the target file already has bytes, and writes
 * the stream while posting throttled progress, then posts onSuccess or onFailure. stop and cancel
 * set volatile flags that the worker checks between chunks. Each posted callback checks cancelled
 * when it runs, so after cancel no further callback is delivered, even one posted earlier.
 */
package cn.fendedex.assistant.util.download.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 一个文件下载任务：GET 下载到目标文件，可断点续传（Range），在主线程回调 FileCallback
 */
public class DownloadTask<T> implements Runnable {

	private static final int TIMEOUT = 15000;
	/** 两次进度回调的最小间隔 */
	private static final long PROGRESS_INTERVAL = 200;

	private final String url;
	private final String target;
	private final boolean resume;
	private final FileCallback<T> callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private volatile boolean stopped = false;
	private volatile boolean cancelled = false;
	/**
	 * This is set only while run is executing, so cancel can interrupt the thread that is blocked
	 * in network I/O.
	 */
	private volatile Thread worker;

	DownloadTask(String url, String target, boolean resume, FileCallback<T> callback) {
		this.url = url;
		this.target = target;
		this.resume = resume;
		this.callback = callback;
	}

	/** 停止下载，回调 onFailure(errorNo 0) */
	public void stop() {
		stopped = true;
	}

	/** 取消任务（之后不再回调）；mayInterrupt 为 true 时中断下载线程 */
	public boolean cancel(boolean mayInterrupt) {
		// The return value is true only on the first call, because later calls see cancelled
		// already set.
		boolean wasDone = cancelled;
		cancelled = true;
		stopped = true;
		Thread t = worker;
		if (mayInterrupt && t != null) {
			t.interrupt();
		}
		return !wasDone;
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		worker = Thread.currentThread();
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onStart();
				}
			}
		});
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			File file = new File(target);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// Resuming is based only on the current file length; when resume is false, this is 0
			// and no Range header is sent.
			long existing = resume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			if (existing > 0) {
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = conn.getResponseCode();
			// A 416 response usually means the stored part already reaches or passes the server's
			// file size; it is reported with errorNo 416 and the file is left as it was.
			if (code == 416) {
				fail(null, 416, "Requested Range Not Satisfiable");
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				fail(null, code, conn.getResponseMessage());
				return;
			}
			// If the server ignores the Range header and returns 200, the download restarts from 0
			// and setLength below discards the old bytes.
			long start = code == HttpURLConnection.HTTP_PARTIAL ? existing : 0;
			long length = conn.getContentLength();
			// Content-Length covers only the remaining bytes, so the part already on disk is
			// added. For example, 1000 bytes on disk and a 206 response of 4000 bytes gives a
			// total of 5000. An unknown length gives -1.
			final long total = length < 0 ? -1 : length + start;
			out = new RandomAccessFile(file, "rw");
			out.setLength(start);
			out.seek(start);
			in = conn.getInputStream();
			byte[] buf = new byte[8192];
			long current = start;
			long lastProgress = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				// The stop flag is checked only after a read returns, so a stop during a blocking
				// read takes effect on the next chunk or when an interrupt breaks the read.
				if (stopped) {
					fail(null, 0, "user stop download thread");
					return;
				}
				out.write(buf, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (now - lastProgress >= PROGRESS_INTERVAL) {
					lastProgress = now;
					progress(total, current);
				}
			}
			// The final update always reports completion, and when the size was unknown it uses
			// the bytes written as the total.
			progress(total < 0 ? current : total, current);
			out.close();
			out = null;
			// A stop that arrives after the last chunk still turns the result into a failure
			// rather than a success.
			if (stopped) {
				fail(null, 0, "user stop download thread");
				return;
			}
			succeed(file);
		} catch (SocketTimeoutException e) {
			fail(e, HttpURLConnection.HTTP_CLIENT_TIMEOUT, e.getMessage());
		} catch (IOException e) {
			// An I/O error caused by stop or by cancel's interrupt is reported as errorNo 0, the
			// same as a user stop; other errors use -1.
			fail(e, stopped ? 0 : -1, e.getMessage());
		} finally {
			closeQuietly(in);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			// Clearing the worker prevents a later cancel from interrupting a pool thread that has
			// moved on to another task.
			worker = null;
		}
	}

	private void progress(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null && !cancelled) {
					callback.onProgress(total, current);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void succeed(final File file) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null && !cancelled) {
					// The unchecked cast assumes T is File, which is the type this task always
					// produces.
					callback.onSuccess((T) file);
				}
			}
		});
	}

	private void fail(final Throwable t, final int errorNo, final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null && !cancelled) {
					callback.onFailure(t, errorNo, msg);
				}
			}
		});
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
