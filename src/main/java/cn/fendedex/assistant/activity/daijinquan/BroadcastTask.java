/*
 * Timer job that picks the next text link by a rotating index and posts it to the adapter's
 * handler, so the switcher is changed on the handler's thread rather than the timer's.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.os.Message;

import java.util.TimerTask;

class BroadcastTask extends TimerTask {

    final MyVoucherAdapter adapter;

    BroadcastTask(MyVoucherAdapter myvoucheradapter)
    {
        adapter = myvoucheradapter;
    }

    @Override
    public void run()
    {
        if (adapter.switcher.getCurrentView() != null)
        {
            Message msg = Message.obtain();
            msg.obj = adapter.textLinks.get(adapter.broadcastIndex % adapter.textLinks.size());
            adapter.broadcastHandler.sendMessage(msg);
        }
        // The index advances even when no message is sent; the modulo keeps it in range, e.g.
        // index 5 with 2 links picks link 1.
        adapter.broadcastIndex++;
    }
}
