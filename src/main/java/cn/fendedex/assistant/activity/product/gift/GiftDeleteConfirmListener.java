/*
 * Runs when the delete dialog is confirmed: it unsubscribes the gift's id through the fragment's
 * requester, drops the gift from the fragment's gifts list and redraws the fragment's adapter.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.util.AlterDialog;

class GiftDeleteConfirmListener implements AlterDialog.ClickListener {
    private final GiftPackageWaitFragment giftPackageWaitFragment;
    private final Gift gift;

    GiftDeleteConfirmListener(GiftPackageWaitFragment giftPackageWaitFragment, Gift gift) {
        this.giftPackageWaitFragment = giftPackageWaitFragment;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        giftPackageWaitFragment.httpRequester.unsubscribe(gift.getId());
        // List.remove drops the first element equal to this gift; if none matches, the list is
        // unchanged and the adapter is still told to redraw.
        giftPackageWaitFragment.gifts.remove(gift);
        giftPackageWaitFragment.adapter.notifyDataSetChanged();
    }
}
