/*
 * Opens a multi-choice picker for a tag field and preselects the values already written in the
 * EditText.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.equip.TimePickerDialog;

import java.util.List;

/**
 * 标签拆分
 */
class TagSplitListener implements android.view.View.OnClickListener {
    final AccountPublishActivity activity;
    final EditText editText;
    final List items;

    TagSplitListener(AccountPublishActivity activity, EditText editText, List items) {
        this.activity = activity;
        this.editText = editText;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        String selectStr = editText.getText().toString().trim();
        // The text is already trimmed, so a blank or whitespace-only field opens with nothing
        // preselected.
        if (selectStr == null || selectStr.length() == 0) {
            TimePickerDialog.showMultiPicker(activity, editText, items, (String[]) null);
        } else {
            // Splits on commas only: "a,b" preselects a and b, but a space after a comma stays
            // part of the next value.
            String[] selected = selectStr.split(",");
            TimePickerDialog.showMultiPicker(activity, editText, items, selected);
        }
    }
}
