/*
 * Does the same navigation as DialogManagerClickListener but without a dialog: on click it starts
 * GoodsManagerActivity with "position" 4 in its extras and finishes AccountPublishActivity.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

class OpenManagerClickListener implements View.OnClickListener {
	final AccountPublishActivity activity;

	OpenManagerClickListener(AccountPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle option = new Bundle();
		option.putInt("position", 4);
		Intent intent = new Intent(activity, GoodsManagerActivity.class);
		intent.putExtras(option);
		activity.startActivity(intent);
		// finish() takes the publish screen off the back stack.
		activity.finish();
	}
}
