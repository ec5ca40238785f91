/*
 * Click handler that opens the kefu entry's skip_url through UrlLauncher with an empty title.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.view.View.OnClickListener;

import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

//跳转链接控件点击事件
class SkipUrlClickListener implements OnClickListener {
	final NewMyGameFragment fragment;

	SkipUrlClickListener(NewMyGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An empty URL makes the click do nothing; kefuEnter itself must already be set.
		if (StringUtils.isNotEmpty(fragment.kefuEnter.getSkip_url()))
			UrlLauncher.openUrlWithTitle(fragment.getActivity(),
					fragment.kefuEnter.getSkip_url(), "");
	}
}
