/*
 * Click handler that opens the share dialog for a web page, using the description, title, url and
 * logo captured when the listener was built.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

class BaseWebShareClickListener implements View.OnClickListener {

	final BaseWebActivity activity;
	final String desc;
	final String title;
	final String url;
	final String logo;

	BaseWebShareClickListener(BaseWebActivity activity, String desc, String title, String url, String logo) {
		this.activity = activity;
		this.desc = desc;
		this.title = title;
		this.url = url;
		this.logo = logo;
	}

	@Override
	public void onClick(View v) {
		// Builds the share-code request with type fixed at 2; the logo is not set on the request
		// and is passed only to the dialog.
		GetShareCodeParam param = new GetShareCodeParam();
		param.setType(2);
		param.setDesc(desc);
		param.setTitle(title);
		param.setUrl(url);

		ShareHelper.showShareDialog(activity, null, url, desc, title, logo, param);
	}
}
