/*
 * Wraps a platform Dialog, styled with MyAlertDialog, around the dialog_default_style layout. The
 * constructor inflates the layout once and keeps its title, content and two button views. Every
 * setter writes straight to one of those views and returns this, so a caller can build the dialog
 * in one chain and end it with show(). Each button's click goes through a wrapper object that
 * receives this dialog and the caller's listener.
 */
package cn.fendedex.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 通用提示框（dialog_default_style）：标题、内容、左右两个按钮。
 * 点击任一按钮先回调该按钮的监听，再关闭对话框。
 */
public class AlterDialog {

	/**
	 * 按钮点击监听
	 */
	public interface ClickListener {
		void onClick(View view);
	}

	/**
	 * Package-private rather than private, so other classes in this package can reach the
	 * underlying Dialog.
	 */
	Dialog dialog;

	private TextView titleView;
	private TextView contentView;
	private Button positiveButton;
	private Button negativeButton;

	public AlterDialog(Context context) {
		dialog = new Dialog(context, R.style.MyAlertDialog);
		// Inflated with a null parent; setContentView then attaches the view to the dialog window.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_default_style, null);
		dialog.setContentView(view);
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content_text);
		positiveButton = (Button) view.findViewById(R.id.positiveButton);
		negativeButton = (Button) view.findViewById(R.id.negativeButton);
		// 没有设置监听的按钮也会关闭对话框
		positiveButton.setOnClickListener(new AlterDialogClickAdapter(this, null));
		// The negative button uses a different wrapper class from the positive one; both start
		// with a null listener.
		negativeButton.setOnClickListener(new AlterDialogClickHandler(this, null));
	}

	public AlterDialog setTitle(int resId) {
		titleView.setText(resId);
		return this;
	}

	public AlterDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public AlterDialog setContentText(int resId) {
		contentView.setText(resId);
		return this;
	}

	public AlterDialog setContentText(String text) {
		contentView.setText(text);
		return this;
	}

	public AlterDialog setPositiveText(int resId) {
		positiveButton.setText(resId);
		return this;
	}

	public AlterDialog setNegativeText(int resId) {
		negativeButton.setText(resId);
		return this;
	}

	/**
	 * Expects a View visibility constant such as View.GONE; only the positive button can be hidden
	 * this way.
	 */
	public AlterDialog setPositiveVisibility(int visibility) {
		positiveButton.setVisibility(visibility);
		return this;
	}

	/**
	 * Installs a new wrapper in place of the one set in the constructor; passing null gives the
	 * same state as never calling this.
	 */
	public AlterDialog setPositiveListener(ClickListener listener) {
		positiveButton.setOnClickListener(new AlterDialogClickAdapter(this, listener));
		return this;
	}

	public AlterDialog setNegativeListener(ClickListener listener) {
		negativeButton.setOnClickListener(new AlterDialogClickHandler(this, listener));
		return this;
	}

	public AlterDialog show() {
		dialog.show();
		return this;
	}
}
