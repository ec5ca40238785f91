/*
 * Confirm handler that closes the dialog first and then calls AuthInfoActivity.unbindBankCard, so
 * unbinding starts only after the user confirms.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {
  final AuthInfoActivity activity;
  final Dialog dialog;

  DismissAndRefreshListener(AuthInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
    this.activity.unbindBankCard();
  }
}
