/*
 * Collapses GoodsFragment's filter panels once an animation ends. The fragment's openPanel value
 * decides which one of the channel, server, price and filter layouts is left untouched, and the
 * rest are set to GONE. The start and repeat callbacks do nothing, so all of the work waits for
 * the end of the animation.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
    final GoodsFragment fragment;

    FilterAnimationListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the animation, so the other panels are not hidden mid-animation. openPanel
        // 1–4 keeps channel, server, price or filter visible respectively and hides the other
        // three; any other value hides all four.
        if (fragment.openPanel == 1) {
            // GONE rather than INVISIBLE, so the hidden panels take up no layout space.
            fragment.serverLayout.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
            fragment.filterLayout.setVisibility(View.GONE);
        } else if (fragment.openPanel == 2) {
            fragment.channelLayout.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
            fragment.filterLayout.setVisibility(View.GONE);
        } else if (fragment.openPanel == 3) {
            fragment.channelLayout.setVisibility(View.GONE);
            fragment.serverLayout.setVisibility(View.GONE);
            fragment.filterLayout.setVisibility(View.GONE);
        } else if (fragment.openPanel == 4) {
            fragment.channelLayout.setVisibility(View.GONE);
            fragment.serverLayout.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
        } else {
            // Any value outside 1–4, for example 0 or 5, lands here and collapses every panel,
            // including the filter panel.
            fragment.channelLayout.setVisibility(View.GONE);
            fragment.serverLayout.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
            fragment.filterLayout.setVisibility(View.GONE);
        }
    }
}
