package cn.fendedex.assistant.activity.buy;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.util.KeyboardUtils;

/**
 * A radio attribute was picked: the keyboard of the text attribute edited before is closed. The
 * choice itself is read from the spinner when the order is placed.
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final BaseBuyActivity activity;

    SpinnerSelectListener(BaseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.hideKeyboard(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
