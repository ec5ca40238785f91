/*
 * Opens a fixed URL with a fixed page title through UrlLauncher when the bound view is clicked;
 * both values are set when the listener is built.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.util.UrlLauncher;

class UrlClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	final String url;
	final String title;
	UrlClickListener(OrderDetailActivity activity, String url, String title){
		this.activity = activity;
		this.url = url;
		this.title = title;
	}
	
	@Override
	public void onClick(View v) {
		UrlLauncher.openUrlWithTitle(activity, url, title);
			}

}
