/*
 * On a pull from the end of the goods scroll view, ends the refresh and starts a 500 ms
 * ScrollAnimation on the scroll view. The animation is built from its current scroll offset and 0.
 * When it ends, CommentTabAnimationListener checks the comment tab, and GoodsTabCheckListener then
 * moves the pager to page 1.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.widget.ScrollViewExtend;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollViewExtend> {
    GoodsInfoActivity activity;

    GoodsRefreshListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollViewExtend> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollViewExtend> refreshView) {
        ScrollViewExtend sv = activity.scrollRefresh.getRefreshableView();
        // The refresh indicator is released before the animation begins, so the scroll view is not
        // held in its refreshing state while it moves.
        activity.scrollRefresh.onRefreshComplete();
        GoodsInfoActivity.ScrollAnimation startAnimation = activity.new ScrollAnimation(sv.getScrollY(), 0, sv);
        startAnimation.setDuration(500);
        startAnimation.setAnimationListener(new CommentTabAnimationListener(this));
        sv.startAnimation(startAnimation);
    }
}
