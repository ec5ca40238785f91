package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

/**
 * Click listener that the red packet list adapter creates for a row's button; it keeps that
 * adapter as its one field.
 */
class RedPacketClickListener implements View.OnClickListener {
    final RedPacketListAdapter adapter;

    RedPacketClickListener(RedPacketListAdapter redpacketlist) {
        super();
        adapter = redpacketlist;
    }

    @Override
    public void onClick(View v) {
    }
}
