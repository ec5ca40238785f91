/*
 * Hides the soft keyboard for the focused view of an Activity; any other Context, or no focused
 * view, does nothing.
 */
package cn.fendedex.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

	/**
	 * 收起软键盘：context 是 Activity 时收起其焦点控件的键盘
	 */
	public static void hideKeyboard(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 places no restriction on how the keyboard was shown.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
