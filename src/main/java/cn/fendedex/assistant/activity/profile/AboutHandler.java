/*
 * Copies activity.aboutUsModel into the site, email and phone texts on this handler's looper
 * thread. msg.what is ignored, so any message triggers the copy.
 */
package cn.fendedex.assistant.activity.profile;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.AboutUsModel;

/**
 * Shows the about info that AboutCallback stored in aboutUsModel.
 */
class AboutHandler extends Handler {

    final AboutActivity activity;

    AboutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AboutUsModel model = activity.aboutUsModel;
        // A message that arrives before any model has been stored changes nothing.
        if (model == null) {
            return;
        }
        activity.siteUrlText.setText(model.getSite_url());
        activity.emailText.setText(model.getEmail());
        activity.phoneText.setText(model.getPhone());
    }
}
