package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final EquipPublishActivity activity;

    BackClickListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as the back key: step two returns to step one, step one closes.
        activity.onBackPressed();
    }
}
