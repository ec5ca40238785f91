package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.base.FvBasePlate;

/**
 * Base for floating-window panels. Subclasses inflate their layout into this frame and keep the
 * FvBasePlate that alerts attach to.
 */
public abstract class PlateView extends FrameLayout {
	/**
	 * 浮动窗口
	 */
	protected FvBasePlate plate;

	public PlateView(Context context, FvBasePlate plate) {
		super(context);
		this.plate = plate;
	}

	/**
	 * 加载XML布局文件
	 * 
	 * @param layoutId
	 *            布局文件ID
	 */
	public void inflateLayout(int layoutId) {
		// Inflates with attachToRoot = true, so the layout's root becomes a child of this frame.
		LayoutInflater.from(this.getContext())
				.inflate(layoutId, this, true);
	}

	/**
	 * 从布局文件创建View对象。初始化界面上的控件和事件响应
	 */
	public abstract void initViews();

	/**
	 * 显示View
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏View
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 显示提示消息
	 * 
	 * @param message
	 *            消息内容
	 */
	public void showMessage(String message) {
		// Uses the shared loading indicator of AppContext.floatMain, so only one message
		// is shown at a time across panels.
		AppContext.floatMain.showLoading(message);
	}
	
	public void dismissMessage() {
		AppContext.floatMain.dismissLoading();
	}

	/**
	 * 弹出Alert
	 * 
	 * @param alert
	 *            Alert对象
	 */
	public void showAlert(FvBaseAlert alert) {
		// Alerts opened from a panel are attached to this panel's plate.
		alert.attach(plate, null, null);
		alert.build();

		alert.open();
	}
}
