/*
 * Animation listener that hides the fragment's filter panels once a hide animation ends. It uses
 * the fragment's animState to choose which panel to hide.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener implements Animation.AnimationListener {
    final OrderListFragment fragment;

    HideViewsAnimationListener(OrderListFragment fragment) {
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
        // animState 1 hides only the game-type panel and 2 hides only the product-type panel. Any
        // other value, such as 0, hides both panels.
        if (fragment.animState == 1) {
            fragment.gameTypeContainer.setVisibility(View.GONE);
        } else if (fragment.animState == 2) {
            fragment.productTypeContainer.setVisibility(View.GONE);
        } else {
            fragment.productTypeContainer.setVisibility(View.GONE);
            fragment.gameTypeContainer.setVisibility(View.GONE);
        }
    }
}
