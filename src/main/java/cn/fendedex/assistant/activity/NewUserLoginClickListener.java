/*
 * Click handler that starts LoginActivity with the newUser extra set to true, then dismisses the
 * dialog and calls the activity's deprecatedHook. Both steps come after the launch has been
 * requested.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.login.LoginActivity;

class NewUserLoginClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    NewUserLoginClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("newUser", true);
        activity.startActivity(intent);
        dialog.dismiss();
        activity.deprecatedHook();
    }
}
