/*
 * Handles the publish result dialog's positive button: it dismisses the dialog, opens
 * GoodsManagerActivity with position 4 and finishes the publish activity.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

class ResultDialogClickListener implements View.OnClickListener {


    final PublishCallback outer;
    final Dialog dialog;

    ResultDialogClickListener(PublishCallback outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish() so that its window is not left attached to a
        // finishing activity.
        dialog.dismiss();
        Bundle b = new Bundle();
        b.putInt("position", 4);
        Intent intent = new Intent(this.outer.activity, GoodsManagerActivity.class);
        intent.putExtras(b);
        this.outer.activity.startActivity(intent);
        this.outer.activity.finish();
    }
}
