package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.scrollviewpager.HorizontalScrollViewExtend;
import cn.fendedex.assistant.util.CommonUtils;

/**
 * a does nothing; b schedules ScreenerLaunchTask after 100 ms on a new Timer, cancelled once the
 * task has run, then calls m on the scroll view right away.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollViewExtend> {

    final PhotoViewActivity activity;

    PullRefreshListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollViewExtend> refreshView) {
        // do nothing
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollViewExtend> refreshView) {
        CommonUtils.scheduleOnce(new ScreenerLaunchTask(this), 100);
        activity.scrollView.onRefreshComplete();
    }
}
