package cn.fendedex.assistant.activity.order.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

/**
 * Shows (1) or hides (2) the TextView in msg.obj; for 1 the text to show is the view's tag.
 */
class TextDisplayHandler extends Handler {
    final SoldOrderAdapter adapter;

    TextDisplayHandler(SoldOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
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
