/*
 * Closes its dialog on click; it holds an activity reference as well, but this click acts only on
 * the dialog.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final AuthInfoActivity activity;

  final Dialog dialog;

  DismissDialogListener(AuthInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
