/*
 * Opens the equipment form's single-choice picker for one attribute field, with that field's
 * options and title fixed at construction.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class RadioOptionClickListener implements View.OnClickListener {

    final EquipPublishActivity activity;
    final EditText edit;
    final List<String> options;
    final String title;

    RadioOptionClickListener(EquipPublishActivity activity, EditText edit, List<String> options, String title) {
        this.activity = activity;
        this.edit = edit;
        this.options = options;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The picker itself reads the field's current text to preselect and writes the chosen
        // option back.
        TimePickerDialog.show(activity, edit, options, title);
    }
}
