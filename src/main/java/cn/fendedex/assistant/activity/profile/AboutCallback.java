/*
 * Handles the response off the view code. It stores the model on the activity and then posts an
 * empty message, so the text updates run in AboutHandler. Errors are shown as a toast of the
 * exception message.
 */
package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.AboutUsModel;

/**
 * Receives other.about_8868: keeps the model on the activity and lets AboutHandler fill the
 * site, email and phone texts.
 */
class AboutCallback implements HttpCallback {
    final AboutActivity activity;

    AboutCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... params) {
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
        if (result == null) {
            // A null result sends no message, so any earlier texts stay as they were.
            return;
        }
        // The model is stored before the message is sent, so handleMessage reads the new value.
        // The cast fails if the result is not an AboutUsModel.
        activity.aboutUsModel = (AboutUsModel) result;
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        AppHelper.showToast(ex.getMessage());
    }
}
