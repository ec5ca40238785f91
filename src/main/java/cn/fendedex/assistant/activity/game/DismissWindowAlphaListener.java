/*
 * When a popup closes, sets alpha 1 (fully opaque) on the held layout params and writes them back
 * to the activity's window.
 */
package cn.fendedex.assistant.activity.game;

import android.view.WindowManager;
import android.widget.PopupWindow;

	class DismissWindowAlphaListener implements PopupWindow.OnDismissListener {
		
		final GameListActivity activity;
		
		final WindowManager.LayoutParams params;

		DismissWindowAlphaListener(GameListActivity activity, WindowManager.LayoutParams params) {
			this.activity = activity;
			this.params = params;
		}

		@Override
		public void onDismiss() {
			params.alpha = 1f;
			activity.getWindow().setAttributes(params);
		}
	}
