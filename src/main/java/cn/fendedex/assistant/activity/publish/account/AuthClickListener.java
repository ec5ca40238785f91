package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.AuthActivity;

class AuthClickListener implements android.view.View.OnClickListener {
	final AccountPublishActivity activity;
	final String productId;

	AuthClickListener(AccountPublishActivity activity, String productId) {
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AuthActivity.class);
		intent.putExtra("productId", productId);
		// REQUEST_SHELVE identifies this request when the result comes back; the product id
		// travels as the "productId" extra.
		activity.startActivityForResult(intent, activity.REQUEST_SHELVE);
	}
}
