/*
 * Click handler that finishes the OrderPayCardActivity it holds; its onClick does the same as
 * FinishActivityListener's.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class FinishOrderPayListener implements android.view.View.OnClickListener {
    final OrderPayCardActivity activity;

    FinishOrderPayListener(OrderPayCardActivity orderpaycardactivity) {
        activity = orderpaycardactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
