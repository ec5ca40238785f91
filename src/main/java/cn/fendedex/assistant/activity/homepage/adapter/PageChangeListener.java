/*
 * Keeps the banner indicator in step with the carousel. When the flow switches page, the raw
 * position is wrapped by the banner count, so position 5 with 3 banners checks index 2.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

//当viewFlow滑动
class PageChangeListener implements ViewFlow.ViewFlowListener {
    final HomepageAdapter2 adapter;

    PageChangeListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onSwitched(View view, int position) {
        adapter.indicatorGroup.check(position % adapter.banners.size());
    }
}
