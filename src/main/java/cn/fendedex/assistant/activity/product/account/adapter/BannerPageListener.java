/*
 * Keeps the banner's radio indicator in step with the carousel by checking the button at the
 * switched position modulo the current banner count.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

class BannerPageListener implements ViewFlow.OnSwitchListener {

    final HotAccountAdapter adapter;

    BannerPageListener(HotAccountAdapter hotAccountAdapter) {
        adapter = hotAccountAdapter;
    }

    @Override
    public void onSwitched(View view, int position) {
        adapter.bannerIndicator.check(position % adapter.banners.size());
    }
}
