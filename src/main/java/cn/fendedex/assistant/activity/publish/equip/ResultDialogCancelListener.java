package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.view.View;

class ResultDialogCancelListener implements View.OnClickListener {

    final PublishCallback outer;
    final Dialog dialog;

    ResultDialogCancelListener(PublishCallback outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The goods are already published, so closing the notice also leaves the form.
        dialog.dismiss();
        this.outer.activity.finish();
    }
}
