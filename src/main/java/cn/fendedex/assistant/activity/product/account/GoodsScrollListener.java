/*
 * Watches the goods scroll view and reacts only to scroll state changes, asking the details
 * fragment to load the pictures now in view. The scroll and position callbacks are empty.
 */
package cn.fendedex.assistant.activity.product.account;

import android.widget.ScrollView;

import cn.fendedex.assistant.widget.ScrollViewExtend;

class GoodsScrollListener implements ScrollViewExtend.OnScrollListener {
    GoodsInfoActivity activity;

    GoodsScrollListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onScrollStateChanged(ScrollView scrollView, int scrollState) {
        switch (scrollState) {
            // Only state 0 triggers loading; every other state value falls to the default branch
            // and is ignored.
            case 0:
                activity.detailsFragment.loadVisiblePictures();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }
}
