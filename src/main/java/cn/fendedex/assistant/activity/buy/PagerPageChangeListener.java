/*
 * Keeps the indicator of EquipDetailActivity in step with its ViewPager by checking the selected
 * page; scroll offsets and scroll state changes are ignored.
 */
package cn.fendedex.assistant.activity.buy;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面切换监听
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final EquipDetailActivity activity;

    PagerPageChangeListener(EquipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // The page index is passed as is, so indicator entries must line up with pager pages.
        activity.indicator.check(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
