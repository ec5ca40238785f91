package cn.fendedex.assistant.floatview.recharge;

import android.view.View;

class RechargeOkListener implements android.view.View.OnClickListener {
    final RechargeFirstAlert alert;

    RechargeOkListener(RechargeFirstAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        alert.close();
        // REFRESH_WHAT is the case handled by the caller's Handler.
        alert.handler.sendEmptyMessage(RechargePlate.REFRESH_WHAT);
    }
}
