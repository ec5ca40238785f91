/*
 * Fills the mobile field with the tapped history entry and then clears focus. setText notifies
 * etMobile's TextWatchers before the focus is dropped.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;
import android.widget.AdapterView;

class PhoneHistoryClickListener implements AdapterView.OnItemClickListener {
  final MobileDataRechargeActivity activity;

  PhoneHistoryClickListener(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.etMobile.setText(activity.historyAdapter.getHistory(position));
    activity.etMobile.clearFocus();
  }
}
