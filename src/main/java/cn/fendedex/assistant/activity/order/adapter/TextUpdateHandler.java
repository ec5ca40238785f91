/*
 * Applies deferred row-text changes on the handler's thread. Message 1 shows the
 * SpannableStringBuilder stored as the TextView's tag, and message 2 hides the TextView.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TextUpdateHandler extends Handler {
    final BaseAdapter adapter;

    TextUpdateHandler(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {

        // Other message codes are ignored. For code 1 the view's tag must hold a
        // SpannableStringBuilder, or the cast throws.
        switch (msg.what) {
            case 1:
                TextView tv = (TextView) msg.obj;
                tv.setText((SpannableStringBuilder) tv.getTag());
                tv.setVisibility(View.VISIBLE);
                break;

            case 2:
                tv = (TextView) msg.obj;
                tv.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
