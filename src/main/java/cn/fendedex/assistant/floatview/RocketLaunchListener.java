/*
 * Runs when the rocket animation ends: it shows the floating icon again with its stored window
 * params, shows its message only if that has text, and refreshes the tip position.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.util.StringUtils;

class RocketLaunchListener implements FloatViewLaunchRocketView.RocketEndListener {
    private final FloatViewImg owner;

    RocketLaunchListener(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void onEnd() {
        this.owner.setVisibility(View.VISIBLE);
        // Reapplying the stored params puts the icon back where windowParams says.
        this.owner.windowManager.updateViewLayout(this.owner, this.owner.windowParams);
        if(StringUtils.isNotEmpty(this.owner.message.getText())){
            this.owner.message.setVisibility(View.VISIBLE);
        }

        this.owner.updateTipPosition(true);

    }
}
