package cn.fendedex.assistant.activity.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Puts the chosen date into ModifyProfileActivity's birthday text, joined by hyphens; the
 * zero-based picker month gets 1 added, so month 11 shows as 12, and nothing is zero-padded.
 */
class ModifyProfileDateListener implements DatePickerDialog.OnDateSetListener {

    final ModifyProfileActivity activity;

    ModifyProfileDateListener(ModifyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
