package cn.fendedex.assistant.activity.product.equipment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shared by every hide animation of the drop-down panels. When one ends, every panel except the
 * open one (openedPanel: 1 type, 2 server, 3 price, 0 none) is set GONE, so a panel opened while
 * another slid away stays.
 */
class PanelAnimationListener implements Animation.AnimationListener {

    final EquipmentFragment fragment;

    PanelAnimationListener(EquipmentFragment fragment) {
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
        if (fragment.openedPanel != 1) {
            fragment.typeLayout.setVisibility(View.GONE);
        }
        if (fragment.openedPanel != 2) {
            fragment.serverLayout.setVisibility(View.GONE);
        }
        if (fragment.openedPanel != 3) {
            fragment.priceLayout.setVisibility(View.GONE);
        }
    }
}
