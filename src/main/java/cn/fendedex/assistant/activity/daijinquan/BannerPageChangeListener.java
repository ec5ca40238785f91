/*
 * Keeps the banner indicator in step with the banner flow as pages switch.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

class BannerPageChangeListener implements ViewFlow.ViewFlowListener {

    final MyVoucherAdapter adapter;

    BannerPageChangeListener(MyVoucherAdapter myvoucheradapter)
    {
        adapter = myvoucheradapter;
    }

    @Override
    public void onSwitched(View view, int position)
    {
        // The position wraps by the banner count: with 3 banners, the start position 3000 checks
        // radio 0.
        adapter.indicator.check(position % adapter.banners.size());
    }
}
