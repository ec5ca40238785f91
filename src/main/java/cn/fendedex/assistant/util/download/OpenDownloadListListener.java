/*
 * Dialog click handler that opens the download list screen and, when the flag is true, then
 * finishes the Activity held as context.
 */
package cn.fendedex.assistant.util.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.download.DownLoadActivity;
import cn.fendedex.assistant.util.AlterDialog;

final class OpenDownloadListListener implements AlterDialog.ClickListener {
    final Context context;
    final Boolean finish;

    OpenDownloadListListener(Context context, Boolean finish) {
        this.context = context;
        this.finish = finish;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        context.startActivity(intent);
        // Finishing comes after startActivity so the list opens before the calling screen closes;
        // a null flag throws on unboxing.
        if (finish) {
            ((Activity) context).finish();
        }
    }
}
