/*
 * Confirms the choice in an OnlineTimeAlert: it copies the wheel's selected value and index back
 * into the alert, reports them to the alert's resultHandler, and then closes the alert.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.widget.WheelView;

class ConfirmTimeClickListener implements View.OnClickListener {

    final OnlineTimeAlert alert;
    final WheelView wheel;

    ConfirmTimeClickListener(OnlineTimeAlert alert,WheelView wheel) {
        this.alert = alert;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // The alert's fields are written first, so msg.obj and msg.arg1 below carry the values
        // just read from the wheel.
        alert.selectedTime = wheel.getSelectedValue();
        alert.selectedIndex = wheel.getSelectedIndex();

        // A new Message is built on each click, and sendMessage receives it at most once.
        Message msg = new Message();
        // Both types send the same payload under different what codes. Any other type sends
        // nothing but still calls close().
        if (alert.type == 0) {
            msg.what = OnlineTimeAlert.MSG_ONLINE_TIME;
            msg.obj = alert.selectedTime;
            msg.arg1 = alert.selectedIndex;
            alert.resultHandler.sendMessage(msg);
        } else if (alert.type == 1) {
            msg.what = OnlineTimeAlert.MSG_ACCOUNT_BIND;
            msg.obj = alert.selectedTime;
            msg.arg1 = alert.selectedIndex;
            alert.resultHandler.sendMessage(msg);
        }

        alert.close();
    }
}
