/*
 * Ties the activity's ivClearEt icon to the focus state of the view this listener is registered
 * on. GONE, not INVISIBLE, also removes the icon from the layout while it is hidden.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

class ClearIconFocusListener implements View.OnFocusChangeListener {
  final MobileDataRechargeActivity activity;

  ClearIconFocusListener(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // The clear icon shows only while the field has focus.
    if(hasFocus) {
      activity.ivClearEt.setVisibility(View.VISIBLE);
      return;
    }

    activity.ivClearEt.setVisibility(View.GONE);
  }
}
