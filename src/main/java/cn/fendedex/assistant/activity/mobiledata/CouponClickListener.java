/*
 * Forwards debounced clicks on the coupon row (rl_coupon) to click_coupon, which opens the coupon
 * picker under request code 18 only when the login token is valid.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CouponClickListener extends DebouncingOnClickListener {
    private final MobileDataRechargeActivity$$ViewBinder binder;
    private final MobileDataRechargeActivity activity;

    CouponClickListener(MobileDataRechargeActivity$$ViewBinder binder, MobileDataRechargeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.click_coupon();
    }
}
