/*
 * Shows the fragment's up button once the grid is scrolled far enough that the last visible
 * position reaches pageSize, and hides it otherwise.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.AbsListView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final GoodsFragment fragment;

    ScrollVisibilityListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with pageSize 20, a first visible item of 12 with 8 visible gives 20 and
        // shows the button, while 11 with 8 gives 19 and hides it.
        if (firstVisibleItem + visibleItemCount >= fragment.pageSize) {

            fragment.upView.setVisibility(View.VISIBLE);
        } else {
            fragment.upView.setVisibility(View.GONE);
        }
    }
}
