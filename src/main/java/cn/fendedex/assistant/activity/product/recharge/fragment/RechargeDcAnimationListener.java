/*
 * Hides RechargeDcFragment's option panels when an animation ends. The fragment's openedPanel
 * value decides which panels are hidden.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.view.animation.Animation;

class RechargeDcAnimationListener implements Animation.AnimationListener
{
    final RechargeDcFragment fragment;
    
    RechargeDcAnimationListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        // An openedPanel of 1 hides only priceOptionPanel and 2 hides only channelOptionPanel; any
        // other value, such as 0, hides both.
        if (this.fragment.openedPanel == 1) {
            this.fragment.priceOptionPanel.setVisibility(View.GONE);
        }
        else if (this.fragment.openedPanel == 2) {
            this.fragment.channelOptionPanel.setVisibility(View.GONE);
        }
        else {
            this.fragment.channelOptionPanel.setVisibility(View.GONE);
            this.fragment.priceOptionPanel.setVisibility(View.GONE);
        }
    }
    
    /**
     * Repeat and start need no action; only the end of the animation changes visibility.
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
