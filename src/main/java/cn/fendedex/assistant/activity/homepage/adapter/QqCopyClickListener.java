/*
 * Reads the QQ number from the EditText of the VerificationHolder stored as the clicked view's
 * tag. A non-empty number is passed to UrlLauncher.openServiceVerify, and an empty one shows a
 * please-input toast instead.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.UrlLauncher;

class QqCopyClickListener implements View.OnClickListener {
	final HomepageAdapter2 homePage;

	QqCopyClickListener(HomepageAdapter2 homepagerAdapter) {
		this.homePage = homepagerAdapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry a HomepageAdapter2.VerificationHolder as its tag, or this
		// cast throws.
		HomepageAdapter2.VerificationHolder verificationHolder = (HomepageAdapter2.VerificationHolder) v.getTag();
		String qq = verificationHolder.qqInput.getText().toString();

		if (qq != null && !qq.equals("")) {
			UrlLauncher.openServiceVerify((Activity) homePage.context,
					qq);
		} else {
			AppHelper.showToast(R.string.please_input_qq);
		}
	}
}
