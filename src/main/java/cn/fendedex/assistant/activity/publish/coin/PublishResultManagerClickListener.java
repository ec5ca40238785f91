/*
 * Manager button of the publish result dialog: closes the dialog, opens GoodsManagerActivity with
 * "position" 4, and finishes the activity held by the owning callback.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

class PublishResultManagerClickListener implements View.OnClickListener {
	final PublishResultCallback owner;
	final Dialog dialog;

	PublishResultManagerClickListener(PublishResultCallback owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Bundle option = new Bundle();
		option.putInt("position", 4);
		Intent intent = new Intent(owner.activity,
				GoodsManagerActivity.class);
		intent.putExtras(option);
		owner.activity.startActivity(intent);
		// Finishing removes the publish form, so pressing back does not return to it.
		owner.activity.finish();
	}
}
