/*
 * Tap handler for a GiftWaitAdapter row header. It opens the detail screen for the position
 * captured at bind time, and the adapter looks that position up only when the tap happens.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.view.View;

class GiftItemClickListener implements View.OnClickListener {
    private final GiftWaitAdapter giftWaitAdapter;
    private final int position;

    GiftItemClickListener(GiftWaitAdapter giftWaitAdapter, int position) {
        this.giftWaitAdapter = giftWaitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        giftWaitAdapter.openGiftDetail(position);
    }
}
