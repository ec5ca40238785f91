/*
 * Matches the completion broadcast against one stored download id. It then queries DownloadManager
 * for that id, limited to successful status, and opens the local file only when its URI ends in
 * .apk.
 */
package cn.fendedex.assistant.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * 系统下载管理器的下载完成广播：是等待的那个下载且成功时，打开安装界面，然后注销自己
 */
public class DownLoadReciver extends BroadcastReceiver {

    private final Context context;
    /**
     * Only broadcasts that carry this id are acted on; all others return early.
     */
    private final long downloadId;
    private final DownloadManager downloadManager;

    public DownLoadReciver(Context context, long downloadId, DownloadManager downloadManager) {
        this.context = context;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 is the fallback when the extra is missing, and it then fails the id match unless
        // downloadId is itself -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != downloadId) {
            return;
        }
        // Unregistering through the stored context before the query means the receiver is already
        // removed even if a later step throws.
        context.unregisterReceiver(this);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // With this status filter, a failed or unfinished download yields an empty cursor, and
        // nothing is opened.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (uri != null && uri.endsWith(".apk")) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Needed because the activity is started from a Context rather than from an
                    // Activity.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
                    context.startActivity(install);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column or starting
            // the installer throws.
            cursor.close();
        }
    }
}
