/*
 * Turns CountdownThread's messages into UI on the Looper of the thread that creates it, as the
 * no-argument Handler constructor binds: what 1 shows a loading message with the seconds left from
 * arg1, and what 2 closes it, opens the order chat for activity.createdOrder and finishes the
 * activity.
 */
package cn.fendedex.assistant.activity.buy;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.UrlLauncher;

class CountdownHandler extends Handler{

    final BaseBuyActivity activity;

    CountdownHandler(BaseBuyActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showLoading(activity.getString(R.string.pay_success) + msg.arg1 + activity.getString(R.string.seconds_over_auto_goto_kefu));
                break;
            case 2:
                activity.destroyLoading();
                UrlLauncher.openOrderChat(activity, activity.createdOrder.order_id, activity.createdOrder.order_goods_name, true);
                activity.finish();
                break;
        }
    }
}
