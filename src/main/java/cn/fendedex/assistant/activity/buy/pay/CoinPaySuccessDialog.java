/*
 * Success dialog for a paid order. Its main button launches the installed game, starts a download,
 * or is hidden, depending on packageCode and the order's download URL. onCreate wires the
 * pageType-dependent secondary button first and then adjusts the main button. Helper listeners in
 * this package read the package-private context, order and callback fields, and several paths
 * finish the context, which must be a NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

public class CoinPaySuccessDialog extends Dialog implements android.view.View.OnClickListener {

	Context context;
	PayPasswordCallback callback;
	OrderModel order;
	private String packageCode;
	private Button startGameButton;
	private Button chatButton;
	/**
	 * A pageType of 1 gives a check-my-order button and 2 gives an order-detail-or-chat button;
	 * any other value leaves the secondary button's label and handler as the layout set them.
	 */
	private int pageType;

	public CoinPaySuccessDialog(Context context, int theme, OrderModel order, String packageCode,  int pageType, PayPasswordCallback callback) {
		super(context, theme);
		this.context = context;
		this.order = order;
		this.packageCode = packageCode;
		this.pageType = pageType;
		this.callback = callback;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_coin_pay_success);
		startGameButton = (Button) findViewById(R.id.btn_start_game);
		chatButton = (Button) findViewById(R.id.btn_go_chat);
		startGameButton.setOnClickListener(this);
		setupSecondaryButton();
		// A null packageCode and an empty one are treated the same. With a non-empty download URL
		// the main button becomes a download button, and with no URL as well it is hidden below.
		if ((packageCode == null || packageCode.equals(""))
				&& order.getDownload_url() != null
				&& !order.getDownload_url().equals("")) {
			startGameButton.setText(R.string.download_game);
		}
		if ((packageCode == null || packageCode.equals(""))
				&& (order.getDownload_url() == null
				|| order.getDownload_url().equals(""))) {
			startGameButton.setVisibility(View.GONE);
		}
	}

	private void setupSecondaryButton() {
		switch (pageType) {
		case 1://我的订单

			chatButton.setText(R.string.check_my_order);
			chatButton.setOnClickListener(new CheckOrderListener(this));
			break;
		case 2://等待收货
			chatButton.setText(R.string.stay_app_wait_goods_page);
			
			chatButton.setOnClickListener(new OrderDetailOrChatListener(this));
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {

		//开始游戏 下载游戏
		case R.id.btn_start_game:
			// The order is stored in the static AppContext.order before anything else, so code
			// reading that field afterwards sees this order, including the package code set just
			// below.
			AppContext.order = order;
			dismiss();
			if (packageCode != null
					&& !packageCode.equals("")) {
				AppContext.order.setPackage_code(packageCode);
				AppHelper.trackEvent("click_pay_success_start_game");
				// getLaunchIntentForPackage returns null when the package has no launchable entry;
				// the else branch then shows a toast and falls back to the order list.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageCode);
				if(intent!=null)
					context.startActivity(intent);
				else
				{
					AppHelper.showToast(getContext().getString(R.string.cant_find_game));

					Intent gotoOrderListIntent = new Intent(context, OrderActivity.class);
					context.startActivity(gotoOrderListIntent);
				}
				// NewPayActivity的context
				((NewPayActivity) context).finish();
			} else {
				if (order.getDownload_url() != null
						&& !order.getDownload_url().equals("")) {

					// On Wi-Fi the download starts at once; otherwise a prompt is shown whose two
					// callbacks both finish the NewPayActivity.
					if(NetworkUtils.isWifiConnected(AppContext.context))
					{
						DownloadHelper.addDownloadTaskWithOptions(order.getGame_name(),
								order.getGame_pic(),
								order.getDownload_url().trim(),
								AppContext.context,
								true);

					}else {
						DownloadHelper.showWifiDownloadDialogWithCallbacks(AppContext.context,
								new AlterFinishListener(this),
								new AlterFinishSecondListener(this),
								order.getGame_name(),
								order.getGame_pic(),
								order.getDownload_url().trim());

					}

				}
			}
			break;
		}
	}
}
