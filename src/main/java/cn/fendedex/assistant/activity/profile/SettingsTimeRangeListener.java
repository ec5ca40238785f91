package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.WheelView;

/**
 * Saves a no-disturb time range chosen on two wheels in SettingsActivity's dialog. It copies both
 * wheels' values and indices into the activity, rejects a range whose start and end index match,
 * and otherwise stores the indices in SharedPrefs, shows the range text, and closes the dialog.
 */
class SettingsTimeRangeListener implements View.OnClickListener {

    final SettingsActivity activity;
    final WheelView startWheel;
    final WheelView endWheel;
    final Dialog dialog;

    SettingsTimeRangeListener(SettingsActivity activity, WheelView startWheel, WheelView endWheel, Dialog dialog) {
        this.activity = activity;
        this.startWheel = startWheel;
        this.endWheel = endWheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity fields are set before validation, so a rejected choice still leaves them
        // holding the new, equal values.
        activity.selectedStartTime = startWheel.getSelectedValue();
        activity.startIndex = startWheel.getSelectedIndex();
        activity.selectedEndTime = endWheel.getSelectedValue();
        activity.endIndex = endWheel.getSelectedIndex();
        // Example: both wheels at index 8 trigger the toast and return with the dialog still open
        // and SharedPrefs untouched; start 22 with end 7 is accepted as is, since only equality is
        // checked.
        if (activity.startIndex == activity.endIndex) {
            Toast.makeText(activity, "请选择不同时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored values are wheel indices rather than the displayed values, which appear only
        // in the label text.
        SharedPrefs.setNoDisturbStart(activity.startIndex);
        SharedPrefs.setNoDisturbEnd(activity.endIndex);
        activity.timePeriodView.setText(activity.selectedStartTime + " - " + activity.selectedEndTime);
        dialog.dismiss();
    }
}
