/*
 * On a finger lift within 48 pixels of the view's right edge, empties the EditText if it has text
 * and consumes the event. Every other touch returns false, so the EditText handles it as usual.
 */
package cn.fendedex.assistant.util;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class ClearTouchListener implements View.OnTouchListener {

    final EditText editText;

    ClearTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // 只能在设置了View padding的情况下有效，所以添加ClearIconWatcher的时候需要对padding不等于0进行处理
                int x = (int) event.getX();
                int width = v.getWidth();
                // 点击了右侧清除图标区域
                if (x > (width - 48)
                    && !TextUtils.isEmpty(editText.getText())) {
                    editText.setText("");
                    int inputType = editText.getInputType();
                    // The lift is forwarded while the input type is TYPE_NULL, which asks for no
                    // soft input, and the saved type is put back right after.
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.onTouchEvent(event);
                    editText.setInputType(inputType);
                    return true;
                }
            } catch (Exception e) {
                Log.e("Tools", e.getMessage(), e);
            }
        }

        return false;
    }
}
