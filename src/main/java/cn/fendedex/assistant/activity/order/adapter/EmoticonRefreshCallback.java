package cn.fendedex.assistant.activity.order.adapter;

import android.widget.TextView;

import cn.fendedex.assistant.widget.emoticon.EmoticonDrawable;

/**
 * Redraws the text view holding an animated emoticon when its next frame is due.
 */
class EmoticonRefreshCallback implements EmoticonDrawable.UpdateListener {
    final SaleMessageAdapter adapter;
    final TextView view;

    EmoticonRefreshCallback(SaleMessageAdapter adapter, TextView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void update() {
        view.postInvalidate();
    }
}
