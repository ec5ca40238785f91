package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Checks the indicator of the shown banner; the position starts at count*1000, so it is reduced
 * modulo the banner count.
 */
class BannerSwitchListener implements ViewFlow.OnSwitchListener {
    final HomeListAdapter adapter;

    BannerSwitchListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwitched(View view, int position) {
        adapter.indicatorGroup.check(position % adapter.banners.size());
    }
}
