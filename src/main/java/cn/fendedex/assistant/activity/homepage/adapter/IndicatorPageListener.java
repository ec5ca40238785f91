/*
 * Keeps the head banner indicator in step with the ViewFlow by checking the radio id position %
 * banner count; for example, page 3001 with 3 banners checks 1.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

class IndicatorPageListener implements ViewFlow.ViewFlowListener {
    final HomepageAdapter adapter;

    IndicatorPageListener(HomepageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwitched(View view, int position) {
        adapter.indicator.check(position % adapter.banners.size());
    }
}
