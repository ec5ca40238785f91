/*
 * Close-button listener for PayBalanceAlert; it only calls close and does not stop a running
 * CountdownThread.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

/**
 * 关闭当前提示框的按钮
 */
class PayBalanceCancelListener implements View.OnClickListener {

    final PayBalanceAlert owner;

    PayBalanceCancelListener(PayBalanceAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
