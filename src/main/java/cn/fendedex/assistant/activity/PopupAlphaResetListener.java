package cn.fendedex.assistant.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * When a popup is dismissed, writes alpha 1 into the given layout params and reapplies them to the
 * activity window, so the window becomes fully opaque again.
 */
class PopupAlphaResetListener implements PopupWindow.OnDismissListener {

	final BaseActivity activity;
	final WindowManager.LayoutParams params;

	PopupAlphaResetListener(BaseActivity activity, WindowManager.LayoutParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onDismiss() {
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
