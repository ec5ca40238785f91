/*
 * Forwards debounced clicks on the contacts icon (iv_to_contacts) to the activity's onClick, which
 * checks contact access before opening the picker.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToContactsClickListener extends DebouncingOnClickListener {
    private final MobileDataRechargeActivity$$ViewBinder binder;
    private final MobileDataRechargeActivity activity;

    ToContactsClickListener(MobileDataRechargeActivity$$ViewBinder binder, MobileDataRechargeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick();
    }
}
