/*
 * Shows the shared picker dialog for one form field when clicked. The target EditText, the option
 * list and the separator go straight to TimePickerDialog.show, so the dialog gets all it needs to
 * fill that field.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.equip.TimePickerDialog;

import java.util.List;

/**
 * 设备选择对话框显示监听
 */
class EquipPickListener implements android.view.View.OnClickListener {
    final AccountPublishActivity activity;
    final EditText editText;
    final List items;
    final String separator;

    EquipPickListener(AccountPublishActivity activity, EditText editText, List items, String separator) {
        this.activity = activity;
        this.editText = editText;
        this.items = items;
        this.separator = separator;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.show(activity, editText, items, separator);
    }
}
