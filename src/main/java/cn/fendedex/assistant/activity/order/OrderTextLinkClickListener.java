/*
 * Opens a text link from the order list through UrlLauncher.openUrlWithShare, passing the link's
 * URL, title, share description and share logo with the fixed key "textlink_order_list".
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class OrderTextLinkClickListener implements View.OnClickListener{
	final OrderActivity activity;
	final TextLinkByTagModel.TextLink link;
	OrderTextLinkClickListener(OrderActivity activity,TextLinkByTagModel.TextLink link){
		this.activity = activity;
		this.link = link;
		
	}
	
	@Override
	public void onClick(View v) {
		UrlLauncher.openUrlWithShare(activity, "textlink_order_list", link.url, link.title,
				link.share_desc, link.share_logo);
	}
	

}
