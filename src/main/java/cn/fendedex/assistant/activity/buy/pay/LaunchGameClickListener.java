/*
 * Dismisses the dialog, launches the installed game by package name, then finishes the dialog's
 * context, which must be a NewPayActivity for the cast to hold.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

/**
 * 启动游戏按钮点击监听
 */
class LaunchGameClickListener implements View.OnClickListener {

    final ShuizhuFirstChargeDialog dialog;
    final String packageName;

    LaunchGameClickListener(ShuizhuFirstChargeDialog dialog, String packageName) {
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = dialog.context.getPackageManager().getLaunchIntentForPackage(
                packageName);
        // getLaunchIntentForPackage gives null when the package has no launch entry; the game is
        // then skipped, but the activity still finishes.
        if (intent != null) {
            dialog.context.startActivity(intent);
        }
        ((NewPayActivity) dialog.context).finish();
    }
}
