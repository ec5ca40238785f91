package cn.fendedex.assistant.activity.product.account;

import android.support.v4.view.ViewPager;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.Timer;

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
        Timer timer = new Timer();
        // The pager is re-laid out 500 ms later, after the page switch has settled. A new Timer is
        // made on every page change.
        timer.schedule(new GoodsPageDelayTask(this), 500);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
