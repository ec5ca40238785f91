/*
 * Handles the horizontal pull-to-refresh on the goods detail screen. A pull from the end schedules
 * a timer task 100 ms later, which opens the screener with the product's images.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.scrollviewpager.HorizontalScrollViewExtend;
import cn.fendedex.assistant.util.CommonUtils;

class GoodsDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollViewExtend> {
    GoodsInfoActivity activity;

    GoodsDetailRefreshListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollViewExtend> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollViewExtend> refreshView) {
        CommonUtils.scheduleOnce(new GoodsRefreshTimerTask(this), 100);
        // The refresh is completed at once, before the timer fires, so the view returns to rest
        // and no data is loaded here.
        activity.horizontalRefresh.onRefreshComplete();
    }
}
