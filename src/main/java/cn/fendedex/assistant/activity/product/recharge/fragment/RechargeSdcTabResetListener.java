/*
 * Closes the dialog and, when the host GameInfoActivity holds a rechargeScFragment, switches that
 * activity's viewPager to page 0.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;

class RechargeSdcTabResetListener implements android.view.View.OnClickListener {
    final RechargeSdcFragment fragment;
    final Dialog dialog;

    RechargeSdcTabResetListener(RechargeSdcFragment rechargesdcfragment, Dialog dialog) {
        fragment = rechargesdcfragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // hostActivity must be a GameInfoActivity for this cast to succeed. When
        // rechargeScFragment is null, the current page stays as it is.
        if (((GameInfoActivity)fragment.hostActivity).rechargeScFragment != null)
            ((GameInfoActivity)fragment.hostActivity).viewPager.setCurrentItem(0);
    }
}
