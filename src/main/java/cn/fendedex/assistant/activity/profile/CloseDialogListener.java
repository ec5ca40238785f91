/*
 * Dismisses the dialog passed at construction when its view is clicked, with no other effect on
 * the activity or stored state.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
  final AuthInfoActivity activity;

  final Dialog dialog;

  CloseDialogListener(AuthInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
		dialog.dismiss();
  }

}
