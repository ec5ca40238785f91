/*
 * Closes SelectProductSubTypeActivity when its back button is clicked; the activity is held only
 * so finish can be called on it.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;

/**
 * 返回按钮事件
 */
class FinishClickListener implements android.view.View.OnClickListener {
    final SelectProductSubTypeActivity activity;

    FinishClickListener(SelectProductSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
