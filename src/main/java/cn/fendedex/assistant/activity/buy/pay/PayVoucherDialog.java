/*
 * Dialog that shows an order's voucher count and amount, then sets its single button to launch the
 * game, download it, or return to the order list. setupButtons chooses the button's text and
 * listener once in onCreate, and the listener classes in this package call back into downloadGame
 * or gotoOrderAndFinish. The back key also leads to the order list and finishes the activity, so
 * the context must be a NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

// 显示代金券数量与金额
public class PayVoucherDialog extends Dialog {
	private PayPasswordCallback callback;

	Context context;
	private OrderModel order;
	private Button confirmButton;
	private TextView voucherText;

	public PayVoucherDialog(Context context, int theme,
							PayPasswordCallback callback, OrderModel order) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
		this.order = order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_shuizhu_sd_dc);
		confirmButton = (Button) findViewById(R.id.btn_do_mywork);
		voucherText = (TextView) findViewById(R.id.txt_shuizhu_daijinquan);

		setupButtons();
	}

	private void setupButtons() {
		String packageName = order.getPackage_code();
		String orgString = context.getString(R.string.yifaduoshaozhanggongduoshaoyuan);
		// Each %c in the template is replaced by the voucher count and each %m by the voucher
		// amount; with a voucher_num of 3, every %c becomes 3.
		voucherText.setText(orgString.replace("%c", order.getVoucher_num()+"")
				.replace("%m", order.getVoucher()+""));
		try {
			if (packageName != null && !packageName.equals("")) {
				// 检查游戏是否已安装
				context.getPackageManager().getPackageInfo(packageName, 0);
				confirmButton.setText(R.string.login_game_check_goods);
				confirmButton.setOnClickListener(new LaunchGameListener(this, packageName));
			} else {
				if (order.getDownload_url() != null && !order.getDownload_url().equals("")) {
					confirmButton.setText(R.string.download_game);
					confirmButton.setOnClickListener(new DownloadGameListener(this));
				} else {
					confirmButton.setText(R.string.ok);
					confirmButton.setOnClickListener(new GotoOrderListener(this));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (order.getDownload_url() != null && !order.getDownload_url().equals("")) {
				confirmButton.setText(R.string.download_game);
				confirmButton
						.setOnClickListener(new FallbackDownloadGameListener(this));
			} else {
				confirmButton.setText(R.string.ok);
				confirmButton.setOnClickListener(new FallbackGotoOrderListener(this));
			}
		}
	}

	final void gotoOrderAndFinish() {
		dismiss();
		Intent gotoOrderListIntent = new Intent(context, OrderActivity.class);
		context.startActivity(gotoOrderListIntent);
		((NewPayActivity) context).finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				// The back key is acted on at ACTION_DOWN, and the event is still passed to the
				// superclass afterwards.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					dismiss();
					Intent gotoOrderListIntent = new Intent(context, OrderActivity.class);
					context.startActivity(gotoOrderListIntent);
					((NewPayActivity) context).finish();
				}

				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private long lastClickTime;

	/**
	 * Reached only through listeners created when setupButtons found a non-empty download URL; it
	 * starts the download without any Wi-Fi check.
	 */
	final void downloadGame() {
		dismiss();
		DownloadHelper.addDownloadTaskWithOptions(order.getGame_name(),
				order.getGame_pic(),
				order.getDownload_url().trim(),
				context,
				true);
	}


}
