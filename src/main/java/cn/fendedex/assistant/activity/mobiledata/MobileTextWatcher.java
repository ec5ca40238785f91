package cn.fendedex.assistant.activity.mobiledata;

import android.text.Editable;
import android.text.TextWatcher;

class MobileTextWatcher implements TextWatcher {
  final MobileDataRechargeActivity activity;

  MobileTextWatcher(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    try {
      // Empty text resets the form: saved numbers appear only when any exist, and zone, categories
      // and bottom bar hide.
      if(editable.length() == 0) {
        activity.historyList = activity.loadHistory();
        activity.historyAdapter.setHistory(activity.historyList);
        if((activity.historyList != null) && (activity.historyList.size() > 0)) {
          // 0 is View.VISIBLE; 8, used below, is View.GONE.
          activity.llHistory.setVisibility(0);
        }

        activity.tvUserName.setVisibility(8);
        activity.tvMobileZone.setVisibility(8);
        activity.llCategory.setVisibility(8);
        activity.llBottom.setVisibility(8);
      }

      // A complete mobile number has 11 digits
      if(editable.length() == 11) {
        activity.etMobile.clearFocus();
        activity.llHistory.setVisibility(8);
        // Only the length is checked here, so exactly 11 characters triggers the product-type
        // load.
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
