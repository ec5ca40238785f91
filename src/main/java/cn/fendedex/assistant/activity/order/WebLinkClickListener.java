/*
 * Opens a link tapped inside an HttpTextView and passes the link's own URL as the page title too.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.HttpTextView;

class WebLinkClickListener implements HttpTextView.OnLinkClickListener {

	final OrderDetailActivity activity;
	WebLinkClickListener(OrderDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view, String url) {
		UrlLauncher.openUrlWithTitle(activity, url, url);
	}

}
