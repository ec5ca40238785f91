package cn.fendedex.assistant.activity.product.account;

import android.support.v4.view.ViewPager;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.util.CommonUtils;

class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {
    GoodsInfoActivity activity;

    GoodsPageChangeListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pull-up is allowed only on the details page. On the comments page (1) it is disabled.
        if (position == 1) {
            activity.scrollRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            activity.scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // The pager is re-laid out 500 ms later, after the page switch has settled. A new Timer is
        // made on every page change and is cancelled once its task has run.
        CommonUtils.scheduleOnce(new GoodsPageDelayTask(this), 500);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
