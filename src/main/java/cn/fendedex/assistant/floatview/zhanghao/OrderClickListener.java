/*
 * Closes the FvAlertAlipaySucc, clears its plate's extra views and then opens OrderActivity.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.common.AppContext;

class OrderClickListener implements View.OnClickListener {

    final FvAlertAlipaySucc alert;

    OrderClickListener(FvAlertAlipaySucc alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.close();
        alert.plate.clearExtraViews();
        Intent intent = new Intent(alert.getContext(), OrderActivity.class);
        // NEW_TASK is required when the starting context is not an Activity; CLEAR_TOP brings an
        // existing OrderActivity forward and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppContext.context.startActivity(intent);
    }
}
