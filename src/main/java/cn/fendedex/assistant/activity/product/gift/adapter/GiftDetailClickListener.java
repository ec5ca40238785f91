package cn.fendedex.assistant.activity.product.gift.adapter;

import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.util.CommonUtils;

class GiftDetailClickListener implements View.OnClickListener {
    private final MineGiftAdapter mineGiftAdapter;
    private final int position;

    GiftDetailClickListener(MineGiftAdapter mineGiftAdapter, int position) {
        this.mineGiftAdapter = mineGiftAdapter;
        this.position = position;
    }

    /**
     * Looks up the gift in the adapter's list at tap time, so the list set by the latest
     * updateGifts call is the one indexed. Unlike GiftWaitAdapter, it also sends "type" as
     * EXCHANGE_TYPE.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", mineGiftAdapter.gifts.get(position).getId());
        bundle.putString("packageName", "");
        bundle.putString("gameName", "");
        bundle.putInt("fvTyle", 1);
        bundle.putInt("type", GiftPackageDetailActivity.EXCHANGE_TYPE);
        CommonUtils.startActivityClearTopWithBundle(mineGiftAdapter.context, GiftPackageDetailActivity.class, bundle);
    }
}
