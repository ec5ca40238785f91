/*
 * Closes the channel selection screen without calling setResult, so the caller receives Android's
 * default cancelled result.
 */
package cn.fendedex.assistant.activity.publish;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectChannelSubTypeActivity activity;

    BackClickListener(SelectChannelSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
