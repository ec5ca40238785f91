/*
 * Updates FeedbackActivity's counter on every text change with 140 minus the current length; for
 * example, 100 typed characters show 可输入40个字.
 */
package cn.fendedex.assistant.activity.profile;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
  final FeedbackActivity activity;

  FeedbackTextWatcher(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override()
  public void afterTextChanged(Editable s) {
  }

  @Override()
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override()
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int remainCount = (140 - s.length());
    this.activity.counterText.setText((("可输入" + remainCount) + "个字"));
  }
}
