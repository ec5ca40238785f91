/*
 * Reacts to each completed edit of the mobile number field. Clearing the field reloads the history
 * and hides the number and product sections. Reaching 11 characters starts the product type lookup
 * for that text.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MobileTextWatcher implements TextWatcher {
  final MobileDataRechargeActivity activity;

  MobileTextWatcher(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Any exception from these steps is swallowed, which can leave the screen partly updated.
    try {
      if(editable.length() == 0) {
        activity.historyList = activity.loadHistory();
        activity.historyAdapter.setHistory(activity.historyList);
        // The history list is shown only when it has entries. An empty or null list leaves
        // llHistory's visibility unchanged.
        if((activity.historyList != null) && (activity.historyList.size() > 0)) {
          activity.llHistory.setVisibility(View.VISIBLE);
        }

        activity.tvUserName.setVisibility(View.GONE);
        activity.tvMobileZone.setVisibility(View.GONE);
        activity.llCategory.setVisibility(View.GONE);
        activity.llBottom.setVisibility(View.GONE);
      }

      // A complete mobile number has 11 digits
      if(editable.length() == 11) {
        // Focus is dropped and history hidden before the lookup, whether the 11th character was
        // typed or the whole number was set at once.
        activity.etMobile.clearFocus();
        activity.llHistory.setVisibility(View.GONE);
        activity.loadProductTypes(editable.toString());
      }
    }
    catch(Exception e) {
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
