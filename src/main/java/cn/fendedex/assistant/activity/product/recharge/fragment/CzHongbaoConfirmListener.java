/*
 * Forwards a click on a CzHongbaoDialog button to the dialog's OnActionListener and then dismisses
 * the dialog.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;

class CzHongbaoConfirmListener implements View.OnClickListener
{
    final CzHongbaoDialog dialog;
    
    CzHongbaoConfirmListener(final CzHongbaoDialog hongbaoDialog) {
        dialog = hongbaoDialog;
    }
    
    @Override
    public void onClick(final View view) {
        // With no listener set, the click does nothing and the dialog stays open; dismissal
        // happens only after the listener has run.
        if (this.dialog.listener != null) {
            this.dialog.listener.onClick();
            this.dialog.dismiss();
        }
    }
}
