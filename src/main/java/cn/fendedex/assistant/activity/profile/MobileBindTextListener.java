package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.service.AppSwitchListener;
import cn.fendedex.assistant.util.SmsCodeParser;

/**
 * Fills MoblieBindActivity's code field with whatever SmsCodeParser.extractCode pulls from the
 * text passed to onTopAppChanged; the package name is ignored, and the fill is skipped while the
 * field is null.
 */
class MobileBindTextListener implements AppSwitchListener {

    final MoblieBindActivity activity;

    MobileBindTextListener(MoblieBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopAppChanged(String packageName, String text) {
        String authCode = SmsCodeParser.extractCode(text);
        if (activity.authCodeEdit != null) {
            activity.authCodeEdit.setText(authCode);
        }
    }
}
