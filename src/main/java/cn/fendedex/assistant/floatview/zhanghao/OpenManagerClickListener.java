/*
 * On click, closes the publish-success dialog and its view, then starts GoodsManagerActivity.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.common.AppContext;

class OpenManagerClickListener implements View.OnClickListener {

	final FvAlertPublishSucc dialog;

	OpenManagerClickListener(FvAlertPublishSucc dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.close();
		dialog.view.close();

		//打开管理界面
		Intent intent = new Intent(dialog.getContext(), GoodsManagerActivity.class);
		// NEW_TASK is required when starting an activity from a non-Activity context such as
		// AppContext.context. CLEAR_TOP reuses a running instance and closes activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppContext.context.startActivity(intent);
	}
}
