/*
 * A click handler that closes the dialog and opens the channel feedback page through UrlLauncher
 * on the host activity, but only when AppHelper reports a valid token.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.UrlLauncher;

class RechargeSdcPurchaseListener implements android.view.View.OnClickListener {
    final RechargeSdcFragment fragment;
    final Dialog dialog;

    RechargeSdcPurchaseListener(RechargeSdcFragment rechargesdcfragment, Dialog dialog1) {
        fragment = rechargesdcfragment;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // When the token check fails, the click does nothing and the dialog stays open.
        if (AppHelper.isTokenValid()) {
            dialog.dismiss();
            UrlLauncher.openChannelFeedback(fragment.hostActivity);
        }
    }
}
