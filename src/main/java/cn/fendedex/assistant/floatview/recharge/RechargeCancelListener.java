package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

class RechargeCancelListener implements android.view.View.OnClickListener {
    final RechargeFirstAlert alert;

    RechargeCancelListener(RechargeFirstAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        // Cancel only calls close() and sends no message to the handler.
        alert.close();
    }
}
