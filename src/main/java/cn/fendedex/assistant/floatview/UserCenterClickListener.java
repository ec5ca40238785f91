/*
 * Shows the main panel's user center plate on click, building it and adding it to the panel only
 * the first time.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;

class UserCenterClickListener implements View.OnClickListener {
    private final FloatViewMainPanel owner;

    UserCenterClickListener(FloatViewMainPanel floatViewMainPanel) {
        this.owner = floatViewMainPanel;
    }

    @Override
    public void onClick(View v) {
        // The plate stays on the panel once made, so later clicks reuse it instead of adding a
        // second copy.
        if (this.owner.userCenterView == null) {
            this.owner.userCenterView = new FvPlateUserCenter(this.owner.getContext());
            this.owner.addPlate(this.owner.userCenterView);
        }
        this.owner.showPlate(this.owner.userCenterView);
    }
}
