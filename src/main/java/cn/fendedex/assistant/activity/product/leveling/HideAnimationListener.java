/*
 * Listener for DLFragment's slide-up animation that hides panels once the slide finishes, as the
 * animation itself leaves them visible. Which panels it hides depends on the fragment's
 * animTarget.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final DLFragment fragment;

    HideAnimationListener(DLFragment fragment) {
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
        // 1 means the type panel is being opened, so only the price panel is hidden. 2 means the
        // reverse, and any other value hides both.
        if (fragment.animTarget == 1) {
            fragment.priceLayout.setVisibility(View.GONE);
        }else if (fragment.animTarget == 2) {
            fragment.typeLayout.setVisibility(View.GONE);
        }else {
            fragment.typeLayout.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
        }
    }
}
