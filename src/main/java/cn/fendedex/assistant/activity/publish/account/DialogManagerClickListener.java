/*
 * Dismisses the dialog, opens GoodsManagerActivity with the int extra "position" set to 4, and
 * finishes AccountPublishActivity so it is not left behind the manager screen.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

class DialogManagerClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;
	final Dialog dialog;

	DialogManagerClickListener(AccountPublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// The dialog is closed first so it is not left attached to an activity that finish() is
		// about to end.
		dialog.dismiss();
		Bundle option = new Bundle();
		option.putInt("position", 4);
		Intent intent = new Intent(activity,
				GoodsManagerActivity.class);
		intent.putExtras(option);
		activity.startActivity(intent);
		activity.finish();
	}
}
