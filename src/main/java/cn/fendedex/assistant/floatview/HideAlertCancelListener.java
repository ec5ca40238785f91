package cn.fendedex.assistant.floatview;

import android.view.View;

/**
 * Cancel on the hide confirmation: removes the alert and shows the logo again.
 */
class HideAlertCancelListener implements View.OnClickListener {
    private final FloatViewHideAlert alert;

    HideAlertCancelListener(FloatViewHideAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        this.alert.hide();
    }
}
