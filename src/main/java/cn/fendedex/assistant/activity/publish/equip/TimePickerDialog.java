/*
 * Shows the publish forms' option dialogs and writes the user's choice straight into the text
 * field passed in. Both methods copy the option list into an array once and read it by index in
 * the callbacks, so list order is both display and output order.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布页的选项弹框：单选（在线时间、单选属性）把选中项写进文本框，多选（多选属性）把选中项用逗号连起来写进文本框。
 */
public class TimePickerDialog {

    /**
     * 单选弹框。文本框当前的内容若在列表里，打开时就选中它。
     */
    public static void show(Activity activity, final TextView textView, final List<String> items, String title) {
        final String[] names = items.toArray(new String[items.size()]);
        // indexOf gives -1 when the text is not an option, and -1 opens the dialog with nothing
        // checked; text "B" among [A, B, C] checks index 1.
        int checked = items.indexOf(textView.getText().toString().trim());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(names[which]);
                        // Tapping a single-choice row does not close the dialog, so it is
                        // dismissed here; cancelling leaves the field untouched.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 多选弹框。selected 是已选的项（可为 null），确定后按列表顺序用逗号连接写进文本框。
     */
    public static void showMultiPicker(Activity activity, final TextView textView, final List<String> items, String[] selected) {
        final String[] names = items.toArray(new String[items.size()]);
        // One array seeds the dialog and is updated by its listener, so it holds the live state
        // when OK is pressed; with selected null every entry starts false.
        final boolean[] checked = new boolean[names.length];
        if (selected != null) {
            List<String> selectedList = Arrays.asList(selected);
            for (int i = 0; i < names.length; i++) {
                // Whole strings only, so a saved value that is no longer an option starts
                // unchecked and is dropped on OK.
                checked[i] = selectedList.contains(names[i]);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("请选择")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Collected in list order, not click order: checking C then A among [A, B,
                        // C] writes "A,C"; with nothing checked the field is cleared.
                        List<String> picked = new ArrayList<String>();
                        for (int i = 0; i < names.length; i++) {
                            if (checked[i]) {
                                picked.add(names[i]);
                            }
                        }
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < picked.size(); i++) {
                            if (i > 0) {
                                text.append(",");
                            }
                            text.append(picked.get(i));
                        }
                        textView.setText(text.toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
