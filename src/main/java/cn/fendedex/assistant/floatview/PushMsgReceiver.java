/*
 * Listens for the push-message broadcast action and, for message type 5, shows a red-packet text
 * link on the floating icon; other types are ignored.
 */
package cn.fendedex.assistant.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PushMsgReceiver extends BroadcastReceiver {

    private final FloatViewImg owner;

    PushMsgReceiver(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fendedex.assistant.action.push_msg".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            // getInt yields 0 when the key is missing, which matches no case.
            switch (b.getInt("push_msg_type")) {
                case 5:
                    this.owner.showTxtLink("收到红包");
                    break;
            }
        }
    }
}
