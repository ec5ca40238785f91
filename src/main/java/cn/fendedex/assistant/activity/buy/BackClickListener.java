package cn.fendedex.assistant.activity.buy;

import android.view.View;

/**
 * The title bar back button: leaves the page the same way the back key does.
 */
class BackClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;

    BackClickListener(BaseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
