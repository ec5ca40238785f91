/*
 * Opens a broadcast text link in a shareable page, passing its title, share description and logo
 * under the coupon_txt_link tag. A null or empty address makes the click do nothing.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class TextLinkClickListener implements View.OnClickListener{

	final TextLinkByTagModel.TextLink link;
	final MyVoucherAdapter adapter;
	
	TextLinkClickListener(MyVoucherAdapter myvoucheradapter, TextLinkByTagModel.TextLink link) {
		adapter = myvoucheradapter;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(link.url)) {
                // The adapter's context is cast to Activity, so the list must be built with an
                // Activity.
                UrlLauncher.openUrlWithShare((Activity) adapter.context,"coupon_txt_link", link.url, link.title, link.share_desc, link.share_logo);
            }
	}

}
