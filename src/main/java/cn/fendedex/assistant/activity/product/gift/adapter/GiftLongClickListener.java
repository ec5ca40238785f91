/*
 * Long-press handler for a GiftWaitAdapter row header that passes the bound Gift to the adapter's
 * OnGiftClickListener. Returning true consumes the press, so no plain click follows.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.view.View;

import cn.fendedex.assistant.entity.gift.Gift;

class GiftLongClickListener implements View.OnLongClickListener {
    private final GiftWaitAdapter giftWaitAdapter;
    private final Gift gift;

    GiftLongClickListener(GiftWaitAdapter giftWaitAdapter, Gift gift) {
        this.giftWaitAdapter = giftWaitAdapter;
        this.gift = gift;
    }

    @Override
    public boolean onLongClick(View v) {
        // setOnGiftClickListener must have run first; otherwise listener is null here.
        giftWaitAdapter.listener.onClick(gift);
        return true;
    }
}
