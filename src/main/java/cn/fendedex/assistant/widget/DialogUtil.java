package cn.fendedex.assistant.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 对话框工具
 */
public class DialogUtil {

	/**
	 * A notice with a title, a message and one button that just closes it. The caller shows it.
	 */
	public static AlertDialog createNoticeDialog(Context context, String title, String message, String buttonText) {
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, null)
				.create();
	}
}
