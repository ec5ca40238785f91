/*
 * Broadcast receiver for the push_msg action that shows MainActivity's user tip view for some push
 * types. It reads push_msg_type and order_status from the extras, and it ignores intents with any
 * other action.
 */
package cn.fendedex.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.entity.constant.PushMsgType;

class PushMsgReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PushMsgReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fendedex.assistant.action.push_msg".equals(intent.getAction())) {
            // Bundle.getInt returns 0 when the key is absent, so a push without push_msg_type is
            // compared as type 0.
            int pushType = intent.getExtras().getInt("push_msg_type");
            int orderStatus = intent.getExtras().getInt("order_status");

            // The user tip is shown for order, product and red packet pushes, only while another
            // tab is current.
            if (activity.currentFragment != activity.userCenterFragment) {
                if (pushType == PushMsgType.ORDER_MSG ||
                        pushType == PushMsgType.PRODUCT_MSG ||
                        pushType == PushMsgType.REDENVOLOPE_MSG) {
                    activity.userTipView.setVisibility(View.VISIBLE);
                }
            }
            switch (pushType) {
                default:
                    break;
            }
        }
    }
}
