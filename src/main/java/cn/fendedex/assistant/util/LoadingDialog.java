/*
 * Shows one indeterminate ProgressDialog per instance, created on first show and reused, so
 * repeated show calls only change its text. The cancelable flag lives in a field, so it applies to
 * a dialog created later as well as to the current one. destroy dismisses and drops the dialog, so
 * the next show builds a new one.
 */
package cn.fendedex.assistant.util;

import android.app.ProgressDialog;
import android.content.Context;

import cn.fendedex.assistant.R;

/**
 * 加载中提示框：一个转圈进度加一行文字。
 * show/showLoading/showMessage 都是显示，dismiss/dismissLoading/hideLoading 都是关闭。
 */
public class LoadingDialog {

	private final Context context;
	private ProgressDialog dialog;
	private boolean cancelable = true;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	/** 之后显示的对话框不能被返回键或点外部关闭 */
	public void setNotCancelable() {
		cancelable = false;
		// Applies at once if the dialog already exists; no method turns cancelling back on.
		if (dialog != null) {
			dialog.setCancelable(false);
		}
	}

	public void show() {
		showMessage(context.getString(R.string.nulijiazaizhong));
	}

	public void show(String message) {
		showMessage(message);
	}

	public void showLoading() {
		show();
	}

	public void showLoading(String message) {
		showMessage(message);
	}

	public void showMessage(int resId) {
		showMessage(context.getString(resId));
	}

	/** 显示（已显示时只换文字） */
	public void showMessage(String message) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		// Set on every show, so a flag changed before the dialog existed still takes effect.
		dialog.setCancelable(cancelable);
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Does nothing when no dialog exists or it is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void dismissLoading() {
		dismiss();
	}

	public void hideLoading() {
		dismiss();
	}

	/** 关闭并释放，之后再显示会新建对话框 */
	public void destroy() {
		dismiss();
		dialog = null;
	}
}
