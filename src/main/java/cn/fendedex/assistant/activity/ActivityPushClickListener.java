/*
 * Click handler for a push dialog: it opens the model's content as a URL, titled with the model's
 * title, logs a push_dialog_click event keyed by the push id, and then closes the dialog passed in
 * at construction.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;
import cn.fendedex.assistant.util.UrlLauncher;

class ActivityPushClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ActivityPushModel model;
    final AlertDialog dialog;

    ActivityPushClickListener(MainActivity activity, ActivityPushModel model, AlertDialog dialog) {
        this.activity = activity;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The content field is what gets opened as the URL, and the title labels the page.
        UrlLauncher.openUrlWithTitle(activity, model.getContent(), model.getTitle());
        AppHelper.trackKeyValueEvent("push_dialog_click", model.getPushId() + "");

        dialog.dismiss();
        dialog.cancel();
    }
}
