/*
 * Confirms a wheel selection for the bind-info field. The selected value and its index are stored
 * on the activity, the value is shown in bindInfoView, and the dialog is dismissed. Both are read
 * from the same WheelView in one click, so they describe the same entry.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.widget.WheelView;

/**
 * 选定后处理
 */
class WheelConfirmListener implements View.OnClickListener {
    final AccountPublishActivity activity;
    final WheelView wheelView;
    final Dialog dialog;

    WheelConfirmListener(AccountPublishActivity activity, WheelView wheelView, Dialog dialog) {
        this.activity = activity;
        this.wheelView = wheelView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.bindInfoName = wheelView.getSelectedValue();
        activity.bindInfoIndex = wheelView.getSelectedIndex();
        activity.bindInfoView.setText(activity.bindInfoName);
        dialog.dismiss();
    }
}
