/*
 * Animation listener for the sold-orders fragment that hides filter panels when a hide animation
 * ends. It uses the fragment's pendingPanelState to choose which panels to hide.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.view.animation.Animation;

class SoldHideViewsAnimationListener implements Animation.AnimationListener {
    final OrderSoldListFragment fragment;

    SoldHideViewsAnimationListener(OrderSoldListFragment fragment) {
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
        // pendingPanelState 1 hides only the game-type container and 2 hides only the product-type
        // container. Any other value hides both containers.
        if (fragment.pendingPanelState == 1) {
            fragment.gameTypeFragmentContainer.setVisibility(View.GONE);
        } else if (fragment.pendingPanelState == 2) {
            fragment.productTypeFragmentContainer.setVisibility(View.GONE);
        } else {
            fragment.productTypeFragmentContainer.setVisibility(View.GONE);
            fragment.gameTypeFragmentContainer.setVisibility(View.GONE);
        }
    }
}
