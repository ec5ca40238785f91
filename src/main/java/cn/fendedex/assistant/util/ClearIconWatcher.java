/*
 * Shows a clear icon at the right edge of an EditText while its trimmed text is non-empty and
 * removes it once the text is empty, then runs an optional callback after every change.
 * CommonUtils.bindClearIcons pairs it with ClearTouchListener, which empties the field on taps
 * over that icon area.
 */
package cn.fendedex.assistant.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

final class ClearIconWatcher implements TextWatcher {

    final EditText editText;
    final Drawable clearIcon;
    final Runnable onChanged;

    ClearIconWatcher(EditText edittext, Drawable clearIcon, Runnable onChanged) {
        this.editText = edittext;
        this.clearIcon = clearIcon;
        this.onChanged = onChanged;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // isTextEmpty trims, so text made only of spaces counts as empty and hides the icon.
            if (!CommonUtils.isTextEmpty(editText)) { // 有内容时显示清除图标
                // 右侧图标尚未设置时才设置
                if (editText.getCompoundDrawables()[2] == null) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        clearIcon, null);
                }
            } else {
                // Nulls go to all four sides, so a left, top or bottom drawable set elsewhere is
                // removed as well.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            }

            if (onChanged != null) {
                onChanged.run();
            }

        } catch (Exception e) {
            Log.e("Tools", e.getMessage(), e);
        }
    }
}
