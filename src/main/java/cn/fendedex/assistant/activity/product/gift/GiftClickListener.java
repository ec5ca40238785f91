/*
 * Connects GiftWaitAdapter's gift callback to the wait fragment: each Gift the adapter reports is
 * passed to GiftPackageWaitFragment.showDeleteDialog, so the fragment decides how deletion is
 * confirmed.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.activity.product.gift.adapter.GiftWaitAdapter;
import cn.fendedex.assistant.entity.gift.Gift;

class GiftClickListener implements GiftWaitAdapter.OnGiftClickListener {
    private final GiftPackageWaitFragment giftPackageWaitFragment;

    GiftClickListener(GiftPackageWaitFragment giftPackageWaitFragment) {
        this.giftPackageWaitFragment = giftPackageWaitFragment;
    }

    @Override
    public void onClick(Gift gift) {
        giftPackageWaitFragment.showDeleteDialog(gift);
    }
}
