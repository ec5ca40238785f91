/*
 * Applies the select-all box's new state to every download row; the box has already toggled when
 * onClick runs, so isChecked gives the new value.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

class CheckAllListener implements View.OnClickListener {
    final DownLoadActivity activity;

    CheckAllListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkAll(activity.allCheckBox.isChecked());
    }
}
