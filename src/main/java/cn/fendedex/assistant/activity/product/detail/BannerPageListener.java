/*
 * Forwards each banner page switch to the adapter's radio indicator group, so the checked
 * indicator follows the page on screen.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.widget.ViewFlow;

class BannerPageListener implements ViewFlow.OnSwitchListener {

    final DetailAdapter adapter;
    final GetGameDetailModel data;

    BannerPageListener(DetailAdapter adapter, GetGameDetailModel data) {

        this.adapter = adapter;

        this.data = data;
    }

    @Override
    public void onSwitched(View view, int pos) {
        // Positions can run far past the ad count, because the flow starts at count times 1000;
        // with 3 ads, pos 3001 passes 1 to check.
        adapter.bannerIndicator.check(pos % data.getAd().size());
    }
}
