/*
 * Forwards clicks to the activity's click_clear handler through ButterKnife's
 * DebouncingOnClickListener, which calls doClick and drops a click that arrives before the
 * previous one has re-enabled it.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearClickListener extends DebouncingOnClickListener {
  final MobileDataRechargeActivity$$ViewBinder binder;
  final MobileDataRechargeActivity activity;

  ClearClickListener(MobileDataRechargeActivity$$ViewBinder binder, MobileDataRechargeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.click_clear();
  }
}
