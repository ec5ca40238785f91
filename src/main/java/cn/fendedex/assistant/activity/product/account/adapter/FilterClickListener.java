/*
 * Records the tapped row as the FilterAdapter's selection and redraws the list, so the previously
 * selected row loses its highlight on the same pass.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final int position;
    final FilterAdapter owner;

    FilterClickListener(FilterAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View contextbtn) {
        owner.selectedPosition = position;
        owner.notifyDataSetChanged();
    }
}
