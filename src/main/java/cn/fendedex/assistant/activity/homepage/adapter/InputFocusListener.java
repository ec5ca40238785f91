/*
 * After each global layout, infers whether the soft keyboard is shown from the height gap between
 * the root view and the list. If it is shown, a verification holder exists and the window's soft
 * input mode is not SOFT_INPUT_STATE_HIDDEN, the holder's QQ input gets focus.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

class InputFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomepageAdapter2 homePage;
	final ListView listView;

	InputFocusListener(HomepageAdapter2 homePage,
						ListView listView) {
		this.homePage = homePage;
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		// 虚拟键盘是否显示
		boolean keyboardShown = (listView.getRootView().getHeight() - listView
				.getHeight()) > 100;
		if (keyboardShown && homePage.verificationHolder != null) {
			// The adapter's context must be an Activity for this cast to succeed.
			Window window = ((Activity) homePage.context).getWindow();
			if (window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				homePage.verificationHolder.qqInput.requestFocus();// 为输入框获取焦点
			}
		}
	}
}
