/*
 * Click handler that dismisses PayVoucherDialog, starts the named package's launch intent if there
 * is one, and finishes the hosting NewPayActivity either way.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

class LaunchGameListener implements View.OnClickListener {
    final PayVoucherDialog dialog;
    final String packageName;

    LaunchGameListener(PayVoucherDialog payvoucherdialog, String packageName) {
        dialog = payvoucherdialog;
        this.packageName = packageName;
    }

    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = dialog.context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent nothing is started and no message is shown, but the activity still
        // finishes below.
        if (intent != null) {
            dialog.context.startActivity(intent);
        }
        ((NewPayActivity) dialog.context).finish();
    }
}
