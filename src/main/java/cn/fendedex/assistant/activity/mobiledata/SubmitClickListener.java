/*
 * Forwards debounced clicks on the submit button (btn_submit) to click_submit, which creates the
 * order only when the login token is valid.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
    private final MobileDataRechargeActivity$$ViewBinder binder;
    private final MobileDataRechargeActivity activity;

    SubmitClickListener(MobileDataRechargeActivity$$ViewBinder binder, MobileDataRechargeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.click_submit();
    }
}
