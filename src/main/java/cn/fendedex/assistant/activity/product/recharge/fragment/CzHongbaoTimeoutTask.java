/*
 * A Timer task that dismisses its CzHongbaoDialog when the Timer it was scheduled on fires.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import java.util.TimerTask;

class CzHongbaoTimeoutTask extends TimerTask
{
    final CzHongbaoDialog dialog;
    
    CzHongbaoTimeoutTask(final CzHongbaoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
