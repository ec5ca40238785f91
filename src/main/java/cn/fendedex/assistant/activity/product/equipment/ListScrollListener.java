package cn.fendedex.assistant.activity.product.equipment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button once the last visible position reaches one page. For example, with
 * pageSize 20, first item 15 and 6 visible gives 21, so it shows.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final EquipmentFragment fragment;

    ListScrollListener(EquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= fragment.pageSize) {
            fragment.upView.setVisibility(View.VISIBLE);
        } else {
            fragment.upView.setVisibility(View.GONE);
        }
    }
}
