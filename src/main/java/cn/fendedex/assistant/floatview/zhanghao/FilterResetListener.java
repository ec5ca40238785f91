/*
 * Clears the selection in all three filter adapters. host.filters and the list stay as they are
 * until the filters are applied.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class FilterResetListener implements View.OnClickListener {
    final AccountListPlate host;

    FilterResetListener(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        host.bindAdapter.clearSelection();
        host.transactionAdapter.clearSelection();
        host.timeAdapter.clearSelection();
    }
}
