/*
 * Confirm action of the safety notice, which does nothing while the countdown is above zero.
 */
package cn.fendedex.assistant.activity.publish;

import android.view.View;

import cn.fendedex.assistant.util.PrefsHelper;

class SafeNoticeConfirmListener implements View.OnClickListener {
    SafeNoticeDialog dialog;

    SafeNoticeConfirmListener(SafeNoticeDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.countdown<=0) {
            if(dialog.checkBox.isChecked()) {
                // Stores 1, which BasePublishActivity reads to stop showing the notice on later
                // screens.
                PrefsHelper.getPrefs(dialog.getContext(), "notice_flag").putInt("publish_safe_notice", 1);
            }
            dialog.dismiss();
        }
    }
}
