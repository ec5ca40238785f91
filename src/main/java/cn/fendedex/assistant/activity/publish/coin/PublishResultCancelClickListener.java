package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class PublishResultCancelClickListener implements View.OnClickListener {
	final PublishResultCallback owner;
	final Dialog dialog;

	PublishResultCancelClickListener(PublishResultCallback owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The goods are already published, so closing the notice also leaves the form.
		dialog.dismiss();
		owner.activity.finish();
	}
}
