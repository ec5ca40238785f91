/*
 * Dialog click handler that closes the hosting screen only when the stored flag is true.
 */
package cn.fendedex.assistant.util.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

final class FinishActivityListener implements AlterDialog.ClickListener {
    final Boolean finish;
    final Context context;

    FinishActivityListener(Boolean finish, Context context) {
        this.finish = finish;
        this.context = context;
    }

    /**
     * finish is a Boolean, so null throws on unboxing; when true, the context must be an Activity
     * or the cast fails.
     */
    @Override
    public void onClick(View view) {
        // 销毁页面
        if (finish) {
            ((Activity) context).finish();
        }
    }
}
