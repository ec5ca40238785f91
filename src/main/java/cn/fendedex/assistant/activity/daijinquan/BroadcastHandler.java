/*
 * Advances the broadcast switcher and fills the view that is now shown with the text link carried
 * in the message, on the thread whose looper the handler was created with.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

class BroadcastHandler extends Handler {

    final MyVoucherAdapter adapter;

    BroadcastHandler(MyVoucherAdapter myvoucheradapter)
    {
        adapter = myvoucheradapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Switching first makes showBroadcast write into the newly current view.
        adapter.switcher.showNext();
        adapter.showBroadcast((TextLinkByTagModel.TextLink)msg.obj);
    }
}
