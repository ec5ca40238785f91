package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.animation.Animation;

/**
 * Hides the panel only when the animation ends, so it stays visible while the animation plays.
 */
class RechargeDcAnimationListener implements Animation.AnimationListener
{
    final RechargeDcFragment fragment;
    
    RechargeDcAnimationListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        // openedPanel 1 hides the price panel and 2 hides the channel panel. Any other value hides
        // both.
        if (this.fragment.openedPanel == 1) {
            this.fragment.priceOptionPanel.setVisibility(8);
        }
        else if (this.fragment.openedPanel == 2) {
            this.fragment.channelOptionPanel.setVisibility(8);
        }
        else {
            this.fragment.channelOptionPanel.setVisibility(8);
            this.fragment.priceOptionPanel.setVisibility(8);
        }
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
