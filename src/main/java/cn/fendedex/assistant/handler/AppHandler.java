/*
 * Drives the app-update flow on an Android Handler: the public methods store the version, message,
 * URL or path in fields and post a message, and handleMessage then shows the update or install
 * dialog or starts a FileDownloader. Two more download paths are open to the package:
 * enqueueDownload hands the URL to the system DownloadManager, whose completion broadcast
 * DownloadCompleteReceiver turns into an install, and showProgressDialog runs DownloadThread,
 * which writes the file itself and reports through progressHandler. The fields are the state these
 * steps share, so each must be set before the step that reads it.
 */
package cn.fendedex.assistant.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.util.download.http.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppHandler extends Handler {
	private static final String TAG = AppHandler.class.getSimpleName();
	private static final int MSG_SHOW_UPDATE_DIALOG = 1000;
	private static final int MSG_SHOW_VERSION_DIALOG = 4544554;

	/**
	 * These two codes are sent to progressHandler rather than to this handler, which is why they
	 * are visible to the package.
	 */
	static final int MSG_PROGRESS = 10;
	static final int MSG_DOWNLOAD_FINISHED = 20;
	private static final int MSG_START_DOWNLOAD = 9899;

	DownloadManager downloadManager;
	DownloadCompleteReceiver downloadReceiver;
	/**
	 * Id returned by enqueue; the receiver ignores completion broadcasts that carry any other id.
	 */
	long downloadId;

	Context context;

	private String versionName;
	private String updateMessage;

	String downloadUrl;
	String savePath;
	boolean forceUpdate;

	Dialog progressDialog;
	ProgressBar progressBar;

	/**
	 * Percentage written by DownloadThread before each MSG_PROGRESS, while cancelled is polled by
	 * that thread after each chunk, so a cancel takes effect only after the current write.
	 */
	int progress = 0;
	boolean cancelled = false;

	/**
	 * Replaced by enqueueDownload with the URL's tail, and read by DownloadThread and
	 * openDownloadedApk, so those two use whichever name was set last.
	 */
	private String apkFileName = "update_assistant.apk";
	/**
	 * Set only inside DownloadThread.run, so openDownloadedApk finds the file only after that
	 * thread has run.
	 */
	private String downloadDir;

	private Handler progressHandler = new ProgressHandler(this);

	public AppHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Requests posted by the public methods run here, on this handler's looper; any other
		// message code is ignored.
		switch (msg.what) {
		case MSG_SHOW_UPDATE_DIALOG:
			showUpdateDialog();
			break;
		case MSG_START_DOWNLOAD:
			new FileDownloader().download(downloadUrl, savePath, true, new ApkDownloadCallback(this));
			break;
		case MSG_SHOW_VERSION_DIALOG:
			showVersionDialog();
			break;
		}
	}

	/**
	 * Reuses the update layout to offer an already downloaded APK: OK installs the file at
	 * savePath, and cancel dismisses the dialog.
	 */
	private void showVersionDialog() {
		final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);

		View v = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);

		dialog.setCancelable(false);
		dialog.setContentView(v);
		dialog.show();

		Window window = dialog.getWindow();

		((TextView) window.findViewById(R.id.title)).setText("版本升级" + versionName);
		((TextView) window.findViewById(R.id.message)).setText("客官大人，在wifi情况下已为您下载好最新版APP，点击马上安装即可享用");

		window.findViewById(R.id.okButton).setOnClickListener(new InstallClickListener(this, dialog));
		window.findViewById(R.id.cancelButton).setOnClickListener(new DismissClickListener(this, dialog));

	}

	/**
	 * 显示通知
	 */
	public void promptInstall(String versionName, String filePath) {
		// Both fields are stored before the message is posted, so the dialog built later reads
		// these values.
		this.savePath = filePath;
		this.versionName = versionName;
		sendEmptyMessage(MSG_SHOW_VERSION_DIALOG);
	}

	/**
	 * Runs the download through FileDownloader with ApkDownloadCallback, which on success also
	 * copies the file at savePath into the download directory.
	 */
	public void downloadInBackground(String url, String filePath) {
		this.downloadUrl = url;
		this.savePath = filePath;
		sendEmptyMessage(MSG_START_DOWNLOAD);
	}

	/**
	 * The update message gets one of two prefixes depending on the package lookup; if the lookup
	 * throws, the server's message is used unchanged.
	 */
	public void showUpdateDialog(boolean forceUpdate, String versionName, String updateMessage, String downloadUrl) {
		this.forceUpdate = forceUpdate;
		try {
			PackageManager pm = FendedexApplication.getInstance().getPackageManager();
			PackageInfo pi = pm.getPackageInfo("cn.fendedex.assistant", 0);
			if (pi == null) {
				this.updateMessage = "下载Demo官方应用，折扣低、活动多\n" + updateMessage;
			} else {
				this.updateMessage = "更新Demo官方应用，折扣低、活动多\n" + updateMessage;
			}
		} catch (Exception e) {
			this.updateMessage = updateMessage;
		}
		this.downloadUrl = downloadUrl;
		this.versionName = versionName;

		// Registered before the dialog is shown, so a download started from it is seen when it
		// completes.
		downloadReceiver = new DownloadCompleteReceiver();
		context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		sendEmptyMessage(MSG_SHOW_UPDATE_DIALOG);
	}

	private void showUpdateDialog() {
		final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);

		View v = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);

		dialog.setCancelable(false);
		dialog.setContentView(v);
		dialog.show();

		Window window = dialog.getWindow();

		((TextView) window.findViewById(R.id.title)).setText("版本升级" + versionName);
		((TextView) window.findViewById(R.id.message)).setText(updateMessage);

		// forceUpdate changes only the button labels here; what each button does is left to the
		// listeners attached below.
		if (forceUpdate) {
			((TextView) window.findViewById(R.id.okButton)).setText("强制更新");
			((TextView) window.findViewById(R.id.cancelButton)).setText("退出");
		} else {
			((TextView) window.findViewById(R.id.okButton)).setText("确定");
			((TextView) window.findViewById(R.id.cancelButton)).setText("取消");
		}

		window.findViewById(R.id.okButton).setOnClickListener(new UpdateConfirmClickListener(this, dialog));
		window.findViewById(R.id.cancelButton).setOnClickListener(new UpdateCancelClickListener(this, dialog));
	}

	/*
	 * ==========================系统下载===========================
	 */

	final void enqueueDownload() {
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl.trim()));

		apkFileName = downloadUrl.trim().substring(downloadUrl.trim().lastIndexOf("/"));
		request.setDestinationInExternalPublicDir("download", apkFileName);

		downloadId = downloadManager.enqueue(request);
		AppHelper.showToast("开始下载升级包");
	}

	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the broadcast for this handler's downloadId, and only a row with successful
			// status, leads to an install.
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

				if (reference == downloadId) {
					String uri = "";
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(reference);
					query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
					Cursor cursor = downloadManager.query(query);
					try {
						if (cursor.moveToFirst()) {
							uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						}
					} finally {
						cursor.close();
					}
					// If no successful row was found, uri stays "" and installApk returns at its
					// exists check.
					File apkFile = new File(uri.replace("file://", ""));
					installApk(apkFile);
				}
			}
		}
	}

	/**
	 * Returns without doing anything unless the file exists and its path ends in ".apk".
	 */
	protected void installApk(File apkfile) {
		if (!apkfile.exists() || !apkfile.toString().endsWith(".apk")) {
			return;
		}

		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/*
	 * ===========================重写下载===========================
	 */

	final void showProgressDialog() {
		// The layout is set after show(), and the bar and cancel button are looked up from it
		// before the thread starts, so progress messages have a bar to update.
		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.app_update_progress);

		progressBar = (ProgressBar) progressDialog.getWindow().findViewById(R.id.update_progress);
		progressDialog.getWindow().findViewById(R.id.cancelButton).setOnClickListener(new CancelProgressClickListener(this));
		startDownloadThread();
	}

	private void startDownloadThread() {
		new DownloadThread().start();
	}

	private class DownloadThread extends Thread {

		@Override
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdPath = Environment.getExternalStorageDirectory() + "/";
					downloadDir = sdPath + "download";
					URL url = new URL(downloadUrl);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						conn.connect();
						// Used as the divisor for progress: with 2048 bytes, the first 1024-byte
						// read gives progress 50.
						int length = conn.getContentLength();
						is = conn.getInputStream();

						File fileDir = new File(downloadDir);
						if (!fileDir.exists()) {
							fileDir.mkdirs();
						}
						File file = new File(downloadDir, apkFileName);
						fos = new FileOutputStream(file);
						int count = 0;
						byte[] buf = new byte[1024];
						while (true) {
							int numread = is.read(buf);
							count += numread;

							// Progress is posted before the end check, so the final read also
							// posts MSG_PROGRESS before MSG_DOWNLOAD_FINISHED.
							progress = (int) (((float) count / length) * 100);
							// 更新进度
							progressHandler.sendEmptyMessage(MSG_PROGRESS);
							if (numread <= 0) {
								// 下载完成
								progressHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
								break;
							}
							fos.write(buf, 0, numread);

							// A cancel ends the loop without MSG_DOWNLOAD_FINISHED and leaves the
							// partly written file in place.
							if (cancelled) {
								break;
							}
						}
					} finally {
						// The nested finally blocks make each close run even if the one before it
						// throws, and disconnect runs in every case.
						try {
							if (fos != null) {
								fos.close();
							}
						} finally {
							try {
								if (is != null) {
									is.close();
								}
							} finally {
								conn.disconnect();
							}
						}
					}
				} else {
					AppHelper.showToast("无法读取SD卡");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after success, cancel, an I/O error or missing storage, so the dialog is
			// closed on every path.
			progressDialog.dismiss();
		}

	};

	/**
	 * Opens downloadDir/apkFileName as written by DownloadThread, and does nothing if that file
	 * does not exist.
	 */
	final void openDownloadedApk() {
		File apkfile = new File(downloadDir, apkFileName);
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			context.startActivity(i);

		}
	}

}
