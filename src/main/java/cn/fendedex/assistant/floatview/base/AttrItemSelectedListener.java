package cn.fendedex.assistant.floatview.base;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Shows the chosen option of a radio attribute in light gray, like the checkbox attributes beside
 * it, so it stays readable on the dark floating window. validateAttrs reads the selection itself.
 */
class AttrItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ProductOrderAlert alert;

    AttrItemSelectedListener(ProductOrderAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.LTGRAY);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
