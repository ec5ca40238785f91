/*
 * Click handler that just finishes the OrderPayCardActivity it was created with, closing that
 * screen without opening another.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class FinishActivityListener implements android.view.View.OnClickListener {
    final OrderPayCardActivity activity;

    FinishActivityListener(OrderPayCardActivity orderpaycardactivity) {
        activity = orderpaycardactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
