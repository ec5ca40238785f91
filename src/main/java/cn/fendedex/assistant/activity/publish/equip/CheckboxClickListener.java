/*
 * Opens the equipment form's multi-choice picker for one attribute field, preselecting from what
 * the field already holds.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class CheckboxClickListener implements View.OnClickListener {

    final EquipPublishActivity activity;
    final EditText edit;
    final List<String> options;

    CheckboxClickListener(EquipPublishActivity activity, EditText edit, List<String> options) {
        this.activity = activity;
        this.edit = edit;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The field holds the earlier choice as "a,b", which preselects those options.
        String text = edit.getText().toString().trim();
        // An empty field passes null, so nothing starts checked; "a,b" passes {"a", "b"}, and
        // because parts are not trimmed, "a, b" would look for " b".
        String[] selected = text.length() == 0 ? null : text.split(",");
        TimePickerDialog.showMultiPicker(activity, edit, options, selected);
    }
}
