/*
 * Click listener whose only action is to close the given OnlineTimeAlert; unlike the confirm
 * button, it sends no message itself.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OnlineTimeAlert alert;

    CancelClickListener(OnlineTimeAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.close();
    }
}
