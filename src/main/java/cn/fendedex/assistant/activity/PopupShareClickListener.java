package cn.fendedex.assistant.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.fendedex.assistant.util.UrlLauncher;

/**
 * Click handler for a popup item that opens the sell-process help page through UrlLauncher and
 * then dismisses the popup window it was given.
 */
class PopupShareClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final PopupWindow window;

	PopupShareClickListener(BaseActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		UrlLauncher.openSellProcessHelp(activity);
		window.dismiss();
	}
}
