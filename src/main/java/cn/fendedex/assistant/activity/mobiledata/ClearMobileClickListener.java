/*
 * Forwards clicks on the clear icon (iv_clear_et) to the activity's click_mobile_et, which hides
 * the keyboard and empties the number field; the debouncing base class drops rapid repeat clicks.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearMobileClickListener extends DebouncingOnClickListener {
    private final MobileDataRechargeActivity$$ViewBinder binder;
    private final MobileDataRechargeActivity activity;

    ClearMobileClickListener(MobileDataRechargeActivity$$ViewBinder binder, MobileDataRechargeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.click_mobile_et();
    }
}
