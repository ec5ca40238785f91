package cn.fendedex.assistant.activity.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into ModifyProfileActivity's birthday text as year-month-day, adding 1
 * because the picker's month is zero-based; month 0 shows as 1, and parts are not zero-padded.
 */
class ModifyProfileBirthdayListener implements DatePickerDialog.OnDateSetListener {

    final ModifyProfileActivity activity;

    ModifyProfileBirthdayListener(ModifyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
