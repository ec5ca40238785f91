/*
 * Click handler that closes the dialog it was built with and does nothing else, so no activity
 * state changes.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
  final AuthInfoActivity activity;

  final Dialog dialog;

  CancelDialogListener(AuthInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
		dialog.dismiss();
  }

}
