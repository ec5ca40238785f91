/*
 * Closes the dialog it was built with, then calls switchToMoneyVerify, so the dialog is gone
 * before the money verification step runs.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class DismissAndSubmitListener implements View.OnClickListener {
  final AuthActivity target;
  final Dialog dialog;
  DismissAndSubmitListener(AuthActivity target, Dialog dialog) {
    this.target = target;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    target.switchToMoneyVerify();
  }
}
