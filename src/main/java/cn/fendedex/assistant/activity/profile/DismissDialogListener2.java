/*
 * Button handler that only dismisses the dialog it was built with; the stored AuthActivity
 * reference is not used.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
  final AuthActivity target;
  final Dialog dialog;
  DismissDialogListener2(AuthActivity target, Dialog dialog) {
    this.target = target;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
