/*
 * Dialog button handler that opens MoblieBindActivity when built with type 1 and SetPayPwdActivity
 * for any other type value. It then dismisses the dialog it was given, so the dialog closes
 * whichever screen is started.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class BindOrSetPayPwdListener implements View.OnClickListener {
  final AuthInfoActivity activity;

  final Dialog dialog;

  final int type;

  BindOrSetPayPwdListener(AuthInfoActivity activity, int type, Dialog dialog) {
    this.activity = activity;
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
        	Intent intent ;
        	if (type == 1) {
        		intent = new Intent(activity, MoblieBindActivity.class);
        	}else {
        		intent = new Intent(activity, SetPayPwdActivity.class);
        	}
        	activity.startActivity(intent);
        	dialog.dismiss();
  }
}
