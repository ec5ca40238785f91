/*
 * On click, opens MyVoucherActivity only when AppHelper reports the token as valid; otherwise the
 * click does nothing.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.daijinquan.MyVoucherActivity;

class VoucherClickListener implements View.OnClickListener {
	final HomepageAdapter2 homePage;

	VoucherClickListener(HomepageAdapter2 homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onClick(View v) {
		// Without a valid token nothing opens and no message is shown.
		if (AppHelper.isTokenValid()) {
			Intent intent = new Intent(homePage.context,
					MyVoucherActivity.class);
			homePage.context.startActivity(intent);
		}
	}
}
