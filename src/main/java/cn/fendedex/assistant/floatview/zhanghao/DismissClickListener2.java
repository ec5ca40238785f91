/*
 * Closes the FvAlertAlipaySucc and then calls clearExtraViews on its plate, the same two steps
 * OrderClickListener takes before it starts OrderActivity.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final FvAlertAlipaySucc alert;

    DismissClickListener2(FvAlertAlipaySucc alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.close();
        alert.plate.clearExtraViews();
    }
}
