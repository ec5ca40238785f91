/*
 * Passes every message to handleLoadResult on the thread that created this handler, which is the
 * activity's construction thread.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Handler;
import android.os.Message;

class ChannelMessageHandler extends Handler {
    final SelectChannelSubTypeActivity activity;

    ChannelMessageHandler(SelectChannelSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleLoadResult(msg);
    }
}
