/*
 * Shows one order's details and the actions its status allows. initData reads the "order_id"
 * extra, and every onResume fetches the order again under request code 0. onSuccess stores the
 * reply in orderModel and fills the views, choosing texts and visibilities by order status and
 * product type id. Click handlers read orderModel to open other screens or send the pay, confirm,
 * reminder and cancel requests. The results of those requests come back through the same
 * HttpCallback methods, keyed by request code, and most of them lead to a reload.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.Fkdb;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.OrderAttr;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.Pendding;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.kefuAttr;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.HttpTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows one order fetched from the server and the actions its status allows. Request code 0 loads
 * the order and 2 confirms receipt. The two large codes handled in onSuccess carry the
 * reminder and cancel results.
 */
public class OrderDetailActivity extends BaseProfileActivity implements
		View.OnClickListener, HttpCallback {

	/**
	 * Tapping this layout and tapping buyAgainButton both lead to openProductDetail, which picks
	 * the target screen from the stored model.
	 */
	private LinearLayout productInfoLayout;// 商品信息布局
	private LinearLayout clientInfoLayout;
	private SimpleDraweeView goodsImageView;// 商品图
	private TextView orderIdView;// 订单id
	
	private TextView orderStatusView;// 订单状态
	private TextView timeView;// 订单时间
	private TextView goodNameView;// 商品名称
	private TextView priceView;// 单价
	private TextView productDetailView;// 商品属性(区服，充值额等)
	private TextView productCountView;// 数量
	private TextView totalPriceView;// 总价
	private TextView channelNameView;// 渠道名称
	private TextView channelView;// 区服
	private LinearLayout gameAccountInfoLayout;// 商品账户信息（账户，密码，密保）

	/**
	 * Shown only by a load whose order status is not 0 and whose model has fkdb info with its
	 * click flag set; its click listener is rebuilt on each such load.
	 */
	private RelativeLayout fkdbLayout;//发卡担保布局
	private TextView fkdbStatusView;//发卡担保状态
	private TextView fkdbTitleView;//发卡担保标题
	private TextView fkdbDescView;//发卡担保描述

	private TextView copyOrderIdButton;// 订单id复制
	private LinearLayout setPasswordLayout;// 设置密码
	private Button buyAgainButton;// 再次购买
	private Button handlerButton;// 操作
	/**
	 * Gets no listener in initViews; its text, visibility and listener are set only in
	 * setupDownloadButton, which runs only for status 6.
	 */
	private Button downloadButton;
	private Button reminderButton;
	private Button cancelOrderButton;
	private Button arbitrationButton;

	private LinearLayout gameAccountInfoContainer;
	private LinearLayout scAccountInfoLayout;
	private LinearLayout safekeyLayout;
	private TextView gameNameView;
	private TextView serverNameView;
	private TextView gameAccountInfoView;
	private TextView copyAccountButton;
	private TextView gameAccountView;
	private TextView copyPasswordButton;
	private TextView gamePasswordView;
	private TextView safekeyView;
	private TextView copySafekeyButton;

	/**
	 * Revealed by showFollowOrderSection only when the pending list is non-empty; the reminder,
	 * cancel and flash doc controls inside it are toggled there.
	 */
	private LinearLayout followOrderLayout;
	private LinearLayout followTypeLayout;
	private TextView flashDocView;//闪电发货单

	private TextView titleView;
	private ImageButton backButton;

	private TextView tipsView;
	private TextView reasonView;// 原因
	private TextView tipView;// 友情提示

	private LinearLayout sdcAccountLayout;
	private TextView sdcAccountView;

	/**
	 * Toggled on every load: visible with the pay error message when the model carries one, gone
	 * otherwise.
	 */
	private LinearLayout errorLayout;
	private TextView errorView;
	/**
	 * Made visible with a click listener only when both the website URL and its intro text are
	 * non-empty.
	 */
	private TextView officialWebsiteView;

    public final int pageModeDefault = 0;
    public final int pageModeSecond = 2;

	/**
	 * Null until the first successful code 0 reply; each reload replaces it, and a null reply also
	 * stores null, which blocks every click but back.
	 */
	OrderModel orderModel;

	/**
	 * The android.text variant, whose setText backs all four copy buttons.
	 */
	private ClipboardManager clipboardManager;

	/**
	 * Taken from the "order_id" extra and left null if the intent has no extras; the load,
	 * reminder and cancel requests use it, while pay, chat and confirm use the id inside
	 * orderModel.
	 */
	String orderId;

	/**
	 * Sends named server methods and hands the numeric request code back to this activity's
	 * onSuccess, onError and onRequestFinished.
	 */
	private FendedexHttpService orderRequester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myorder_detail;
	}

	@Override
	protected void initViews() {
		// Copy buttons write through this manager, so it is fetched before any click can happen.
		clipboardManager = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);

		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.order_detail);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorView = (TextView) findViewById(R.id.error_view);
		orderIdView = (TextView) findViewById(R.id.order_id_view);
		orderStatusView = (TextView) findViewById(R.id.order_status_view);
		goodNameView = (TextView) findViewById(R.id.order_good_name_view);
		priceView = (TextView) findViewById(R.id.order_price_view);
		totalPriceView = (TextView) findViewById(R.id.goods_total_price_view);

		channelView = (TextView) findViewById(R.id.channel);
		productDetailView = (TextView) findViewById(R.id.product_detail_view);
		timeView = (TextView) findViewById(R.id.time);
		productCountView = (TextView) findViewById(R.id.product_count_view);
		goodsImageView = (SimpleDraweeView) findViewById(R.id.imageView);

		downloadButton = (Button) findViewById(R.id.download_button);
		arbitrationButton = (Button) findViewById(R.id.arbitration_button);
		arbitrationButton.setOnClickListener(this);
		handlerButton = (Button) findViewById(R.id.handler_button);
		handlerButton.setOnClickListener(this);
		buyAgainButton = (Button) findViewById(R.id.buy_again_button);
		buyAgainButton.setOnClickListener(this);
		tipsView = (TextView) findViewById(R.id.tips_view);
		productInfoLayout = (LinearLayout) findViewById(R.id.product_info_layout);
		productInfoLayout.setOnClickListener(this);
		copyOrderIdButton = (TextView) findViewById(R.id.copy_order_id_button);
		copyOrderIdButton.setOnClickListener(this);
		reasonView = (TextView) findViewById(R.id.txt_zhongcai);
		setPasswordLayout = (LinearLayout) findViewById(R.id.layout_set_pwd);
		setPasswordLayout.setOnClickListener(this);
		gameAccountInfoLayout = (LinearLayout) findViewById(R.id.game_account_info_layout);
		gameAccountInfoView = (TextView) findViewById(R.id.tv_game_account_info);
		gameAccountInfoContainer = (LinearLayout) findViewById(R.id.game_account_info_view);
		scAccountInfoLayout = (LinearLayout) findViewById(R.id.game_sc_account_info_view);

		gameNameView = (TextView) findViewById(R.id.game_name_view);
		channelNameView = (TextView) findViewById(R.id.channel_name_view);
		serverNameView = (TextView) findViewById(R.id.game_server_name_view);

		gameAccountView = (TextView) findViewById(R.id.game_account_view);
		copyAccountButton = (TextView) findViewById(R.id.copy_account_button);
		copyAccountButton.setOnClickListener(this);
		gamePasswordView = (TextView) findViewById(R.id.game_password_view);
		copyPasswordButton = (TextView) findViewById(R.id.copy_password_button);
		copyPasswordButton.setOnClickListener(this);
		safekeyLayout = (LinearLayout) findViewById(R.id.game_safekey_layout);
		safekeyView = (TextView) findViewById(R.id.game_safekey_view);
		copySafekeyButton = (TextView) findViewById(R.id.copy_game_safekey_btn);
		copySafekeyButton.setOnClickListener(this);
		followOrderLayout = (LinearLayout) findViewById(R.id.layout_follow_order);
		followTypeLayout = (LinearLayout) findViewById(R.id.layout_follow_type_view);
		reminderButton = (Button) findViewById(R.id.btn_cuidan);
		cancelOrderButton = (Button) findViewById(R.id.btn_quxiaodingdan);
		flashDocView = (TextView) findViewById(R.id.txt_shandianfahuo);
		flashDocView.setOnClickListener(this);
		reminderButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);

		tipView = (TextView) findViewById(R.id.tv_tip);

		sdcAccountLayout = (LinearLayout) findViewById(R.id.sdc_account_layout);
		sdcAccountView = (TextView) findViewById(R.id.tv_sdc_account);
		clientInfoLayout = (LinearLayout) findViewById(R.id.game_client_info_layout);
		
		// The fkdb views are filled in onSuccess from the model's fkdb info.
		fkdbLayout = (RelativeLayout) findViewById(R.id.layout_fkdb);
		fkdbStatusView = (TextView) findViewById(R.id.txt_fkdb_status);
		fkdbTitleView = (TextView) findViewById(R.id.txt_fkdb_title);
		fkdbDescView = (TextView) findViewById(R.id.txt_fkdb_desc);
		officialWebsiteView = (TextView) findViewById(R.id.tv_xuanchuan);
	}

	@Override
	protected void initData() {
		// The load in onResume submits through this requester, so it must exist before the first
		// resume.
		orderRequester = new FendedexHttpService(this);
		// The flag is static on PushMsgHandler, so clearing it here affects the whole process, not
		// just this screen.
		PushMsgHandler.isOrderPushing = false;
		// Without extras orderId stays null and the load request is sent with a null order id.
		if (getIntent().getExtras() != null) {
			orderId = getIntent().getExtras().getString("order_id");
		}

	}

	/**
	 * Left empty because the order is fetched in onResume, which also runs each time the user
	 * comes back to this screen.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume, with the loading indicator, makes status changes made on the
		// pay, chat or product screens show up on return.
		loadOrderDetail(orderId);
	}

	@Override
	public void onClick(View v) {
		// Every click but back is ignored until a first order load has stored a model.
		if (orderModel == null && v.getId() != R.id.activity_back_btn)
			return;
		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack();
			break;
		// The action follows the order status: 0 opens payment, 2 opens the order chat, 4 sends a
		// receipt confirmation, and any other status does nothing.
		case R.id.handler_button:
			int status = orderModel.getOrder_status();
			if (status == 0) {
				Intent intent = new Intent();
				intent.setClass(this, NewPayActivity.class);
				intent.putExtra("order_id", orderModel.getOrder_id());
				startActivity(intent);

			} else if (status == 2) {
				// 联系客服
				UrlLauncher.openOrderChat(this, orderModel.getOrder_id(),
						orderModel.getProduct_name(), true);
			} else if (status == 4) {
				// Sent under request code 2, so the outcome lands in case 2 of onSuccess or
				// onError.
				showLoading();
				OrderInfoRequestParam requestParam = new OrderInfoRequestParam();
				requestParam.setUid(SharedPrefs.getMemberInfo().getUid());
				requestParam.setOrder_id(orderModel.getOrder_id());
				orderRequester.submit(2,
						"order.confirm_product", requestParam, GeneralModel.class);
			}
			break;
		// Without an order id neither the chat nor the request is attempted.
		case R.id.arbitration_button:// 申请仲裁 || 查看聊天记录
			if (TextUtils.isEmpty(orderModel.getOrder_id()))
				return;
			if (orderModel.getOrder_status() == 6) {
				// 成功订单打开订单内聊
				UrlLauncher.openOrderChat(this, orderModel.getOrder_id(), orderModel.getProduct_name(), false);
			} else {
				showLoading();
				// The reply goes to OrderDetailCallback, not to this activity's onSuccess, so its
				// handling is outside this class.
				ChatOrderApi chatOrderApi = new ChatOrderApi(new OrderDetailCallback(this));
				chatOrderApi.requestOnlineNum();
			}
			break;

		case R.id.buy_again_button:// 再次购买
		case R.id.product_info_layout:// 商品详情
			openProductDetail();
			break;
		case R.id.copy_account_button:
			// The copy buttons only write to the clipboard from API level 11; older devices get a
			// not-supported toast instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Copies the trimmed text on screen, not the model field, so the user gets exactly
				// what is displayed.
				clipboardManager.setText(gameAccountView.getText().toString()
						.trim());
				AppHelper.showToast(R.string.copy_success);
			} else {
				AppHelper.showToast(R.string.version_unsupport);
			}
			break;
		case R.id.copy_password_button:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				clipboardManager.setText(gamePasswordView.getText().toString()
						.trim());
				AppHelper.showToast(R.string.copy_success);
			} else {
				AppHelper.showToast(R.string.version_unsupport);
			}
			break;
		case R.id.copy_game_safekey_btn:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				clipboardManager.setText(safekeyView.getText().toString()
						.trim());
				AppHelper.showToast(R.string.copy_success);
			} else {
				AppHelper.showToast(R.string.version_unsupport);
			}
			break;
		// Opens the password screen with the mobile number stored in SharedPrefs.
		case R.id.layout_set_pwd:
			Intent i = new Intent(OrderDetailActivity.this,
					FindPasswordActivity.class);
			i.putExtra("account_mobile",
					SharedPrefs.getMobile());
			startActivity(i);
			break;
		case R.id.copy_order_id_button:// 复制订单号
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				clipboardManager.setText(orderIdView.getText().toString()
						.trim());
				AppHelper.showToast(R.string.copy_success);
			} else {
				AppHelper.showToast(R.string.version_unsupport);
			}
			break;
		case R.id.btn_cuidan: // 提醒卖家
			// 距离上次提醒时间小于5分钟 则提示
			long gapTime = System.currentTimeMillis()
					- SharedPrefs.getReminderOrderTime();
			if (gapTime < 5 * 60 * 1000L) {
				AppHelper.showToast(getString(R.string.wufenzhongzhineibunengchongfucuidan));
			} else {
				showLoading();
				CancelOrderParam paramr = new CancelOrderParam();
				// The result returns under OrderApi.ORDER_REMINDER, where the throttle timestamp
				// is written only if the server accepts.
				paramr.setOrder_id(orderId);
				paramr.setUid(SharedPrefs.getUid());
				new OrderApi(this).requestOrderReminder(paramr);
			}

			break;
		case R.id.btn_quxiaodingdan: // 取消订单
			// Cancelling always goes through a confirmation dialog; nothing is sent until its
			// right button is pressed.
			showCancelOrderDialog();
			break;
		case R.id.txt_shandianfahuo:
			if (orderModel != null) {
				// Opens the game screen in mode 1 with the game's picture, id and name.
				Intent intent = new Intent(this, GameInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("game_image_url", orderModel.getGame_pic());
				bundle.putInt("type", 1);
				bundle.putString("gameId", orderModel.getGame_id());
				bundle.putString("gameName", orderModel.getGame_name());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The left button only closes the dialog. The right one sends the cancel and closes at once,
	 * and its result arrives in onSuccess.
	 */
	private void showCancelOrderDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_ok_cancel, null);
		// A cancelable dialog lets back or an outside tap close it without sending anything.
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
		((TextView) view.findViewById(R.id.title))
				.setText(R.string.quedingyaoquxiaocibidingdanma);
		Button leftBtn = (Button) view.findViewById(R.id.btn_left);
		leftBtn.setText(R.string.zaidengdeng);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button rightBtn = (Button) view.findViewById(R.id.btn_right);
		rightBtn.setText(R.string.quxiaodingdan);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading indicator stays up after the dialog closes and is dismissed when the
				// cancel reply or its error arrives.
				showLoading();
				CancelOrderParam paramr = new CancelOrderParam();
				paramr.setOrder_id(orderId);
				paramr.setUid(SharedPrefs.getUid());
				new OrderApi(OrderDetailActivity.this).requestCancelOrder(paramr);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 打开商品详情
	 */
	private void openProductDetail() {
		// With no model loaded the method does nothing.
		if (orderModel != null) {
			String productId = orderModel.getProduct_id();
			String productTypeId = orderModel.getProduct_type_id();
			int product_stocknum = orderModel.getProduct_stock();
			// A product detail screen opens only while the product status is 7 and stock is above
			// zero; otherwise NoProductActivity opens with a mapped type.
			if (orderModel.getProduct_status() == 7 && product_stocknum > 0) {
				// Product type ids are compared as strings "1" to "7"; any other id opens nothing
				// in this branch.
				if ("4".equals(productTypeId)) {
					Intent intent = new Intent(this, ScDetailActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				} else if ("6".equals(productTypeId)) {
					Intent intent = new Intent(this, DcDetailActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				} else if ("5".equals(productTypeId)) {
					// Type "5" opens the game screen in mode 8 and passes the game account under
					// both "game_account" and "find_account", along with channel and seller
					// fields.
					Intent intent = new Intent(this, GameInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("packageName", orderModel.getPackage_code());
					bundle.putString("gameId", orderModel.getGame_id());
					bundle.putString("gameName", orderModel.getGame_name());
					bundle.putString("game_image_url", orderModel.getGame_pic());
					bundle.putInt("type", 8);
					bundle.putString("game_account",
							orderModel.getGame_account());
					bundle.putString("find_account",
							orderModel.getGame_account());
					bundle.putString("find_channel",
							orderModel.getChannel_id());
					bundle.putInt("find_seller_uid",
							orderModel.getSeller_uid());
					bundle.putString("find_channel_name",
							orderModel.getChannel_name());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("3".equals(productTypeId)) {
					Intent intent = new Intent(this, GoodsInfoActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				} else if ("1".equals(productTypeId)) {
					Intent intent = new Intent(this, CoinDetailActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				} else if ("2".equals(productTypeId)) {
					Intent intent = new Intent(this, EquipDetailActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				} else if ("7".equals(productTypeId)) {
					Intent intent = new Intent(this, DLDetailActivity.class);
					intent.putExtra("product_id", productId);
					startActivity(intent);
				}
			} else {
				// The type extra is remapped: for example an out-of-stock type "2" sends type 6,
				// type "7" sends 9, and "4" or any unknown id sends 1.
				Intent intent = new Intent(this, NoProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("packageName", orderModel.getPackage_code());
				bundle.putString("gameId", orderModel.getGame_id());
				bundle.putString("gameName", orderModel.getGame_name());
				bundle.putString("game_image_url", orderModel.getGame_pic());
				if ("4".equals(orderModel.getProduct_type_id())) {
					bundle.putInt("type", 1);
				} else if ("5".equals(orderModel.getProduct_type_id())) {
					bundle.putInt("type", 2);
				} else if ("6".equals(orderModel.getProduct_type_id())) {
					bundle.putInt("type", 3);
				} else if ("3".equals(orderModel.getProduct_type_id())) {// 帐号
					bundle.putInt("type", 4);
				} else if ("1".equals(orderModel.getProduct_type_id())) {// 金币
					bundle.putInt("type", 5);
				} else if ("2".equals(orderModel.getProduct_type_id())) {// 装备
					bundle.putInt("type", 6);
				} else if ("7".equals(orderModel.getProduct_type_id())) {// 代练
					bundle.putInt("type", 9);
				} else {
					bundle.putInt("type", 1);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	}

	/**
	 * 加载订单详情
	 *
	 * @param orderId
	 */
	private void loadOrderDetail(String orderId) {
		// The indicator is dismissed by whichever of onSuccess, onError or onRequestFinished runs.
		showLoading();
		OrderInfoRequestParam param = new OrderInfoRequestParam();
		// The uid comes from the stored member info, not from the intent.
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setOrder_id(orderId);
		// Request code 0 parses into OrderModel; a failure for this code in onError closes the
		// screen.
		orderRequester.submit(0,
				"order.get_order_info", param, OrderModel.class);
	}

	@Override
	public void onSuccess(int what, Object result, Object... inputParams)
			throws Exception {
		// Dismissed first so every request code clears the indicator before any branch runs.
		destroyLoading();

		switch (what) {
			case 0:
				// Stored before the null check, so a null reply leaves the views from the previous
				// load but blocks clicks.
				orderModel = (OrderModel) result;
				if (orderModel != null) {
					// fkdb shows only for orders past status 0 that carry fkdb info with the click
					// flag set; otherwise the layout is hidden.
					if(orderModel.getOrder_status() != 0
							&& orderModel.getFkdb_info() != null
							&& orderModel.isClick_fkdb()) {
						Fkdb fkdb = orderModel.getFkdb_info();
						fkdbLayout.setVisibility(View.VISIBLE);
						fkdbLayout.setOnClickListener(new FkdbClickListener(this, fkdb));
						fkdbStatusView.setText(fkdb.getStatus());
						fkdbTitleView.setText(fkdb.getTitle());
						fkdbDescView.setText(fkdb.getContent());
					} else {
						fkdbLayout.setVisibility(View.GONE);
					}

					orderIdView.setText(orderModel.getOrder_id());
					goodNameView.setText(orderModel.getProduct_name());
					// The price and total lines both format the order amount through
					// StringUtils.formatAmount and prefix the yuan sign.
					priceView.setText("￥"
							+ StringUtils.formatAmount(orderModel
							.getOrder_amount()));
					totalPriceView.setText(
							"￥" +
							StringUtils.formatAmount(orderModel.getOrder_amount()));
					timeView.setText(orderModel.getCreate_time());
					productDetailView.setText(orderModel.getProduct_info());
					// A count of 3 shows as "x3".
					productCountView.setText("x"
							+ String.valueOf(orderModel.getProduct_count()));

					// The later checks override the earlier ones: game "A", empty subtype and
					// server "S1" first gives "A//S1", then the empty-subtype check gives "A/S1";
					// with both empty the last check leaves just "A".
					String channel = orderModel.getGame_name()
							+ "/"
							+ orderModel.getProduct_subtype_name()
							+ "/" + orderModel.getGame_server_name();
					if (TextUtils.isEmpty(orderModel.getGame_server_name())) {
						channel = orderModel.getGame_name()
								+ "/"
								+ orderModel.getProduct_subtype_name();
					}
					if (TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
						channel = orderModel.getGame_name()
								+ "/"
								+ orderModel.getGame_server_name();
					}
					if (TextUtils.isEmpty(orderModel.getGame_server_name())
							&& TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
						channel = orderModel.getGame_name();
					}
					channelView.setText(channel);

					gameNameView.setText(orderModel.getGame_name());
					channelNameView.setText(orderModel.getChannel_name());
					gameAccountInfoView.setText(orderModel.getGame_account_info());
					// Prefixed with the localized area label and a full-width colon when a server
					// name exists; hidden otherwise.
					if (TextUtils.isEmpty(orderModel.getGame_server_name())) {
						serverNameView.setVisibility(View.GONE);
					} else {
						serverNameView.setText(getString(R.string.area) + "："
								+ orderModel.getGame_server_name());
					}

					gameAccountView.setText(orderModel.getGame_account());
					gamePasswordView.setText(orderModel.getGame_password());
					// The safekey row is toggled both ways on each load, so its copy button only
					// shows when there is a key.
					String safekey = orderModel.getGame_safekey();
					if (TextUtils.isEmpty(safekey)) {
						safekeyLayout.setVisibility(View.GONE);
					} else {
						safekeyLayout.setVisibility(View.VISIBLE);
						safekeyView.setText(safekey);
					}
					String payErrorMsg = orderModel.getPay_error_msg();
					if (TextUtils.isEmpty(payErrorMsg)) {
						errorLayout.setVisibility(View.GONE);
					} else {
						errorLayout.setVisibility(View.VISIBLE);
						errorView.setText(payErrorMsg);
					}

					// The image is only set for a non-empty URL, so an order without a picture
					// keeps whatever image was set before.
					if (StringUtils.isNotEmpty(orderModel.getGame_pic())) {
						Uri uri = Uri.parse(orderModel.getGame_pic());
						goodsImageView.setImageURI(uri);
					}

					// Filled on every load but seen only when a status 6 order of type "5" or "6"
					// shows sdcAccountLayout.
					sdcAccountView.setText(orderModel.getGame_account());
					int status = orderModel.getOrder_status();
					String productType = orderModel.getProduct_type_id();
					// Each branch sets only the views it names, so a view shown by an earlier load
					// keeps its state across reloads unless a later branch changes it.
					switch (status) {
						case -1:
							orderStatusView.setText(R.string.order_state_delete);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						case 0:
							orderStatusView
									.setText(R.string.order_state_not_pay);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setText(R.string.order_state_continue_pay);
							handlerButton.setVisibility(View.VISIBLE);
							break;
						case 2:
							// Orders that can still be cancelled read as handling; the rest read
							// as waiting for delivery.
							if (orderModel.isCan_cancel_order()) {
								orderStatusView.setText(R.string.order_state_handling);
							} else {
								orderStatusView.setText(R.string.dengdaifahuo);
							}
							// Second-charge orders, or orders without customer-service chat, show
							// neither button; otherwise the handler button becomes the contact
							// button that onClick routes to the order chat.
							if (orderModel.isSecond_charge() || !orderModel.isCan_kefu_chat()) {
								arbitrationButton.setVisibility(View.GONE);
								handlerButton.setVisibility(View.GONE);
							} else {
								arbitrationButton.setVisibility(View.GONE);
								handlerButton.setText(R.string.lianxikefu);
								handlerButton.setVisibility(View.VISIBLE);
							}
							break;
						case 4:
							orderStatusView
									.setText(R.string.order_state_confim_goods);
							// For account orders (type "3") awaiting confirmation, the account
							// section and the arbitration button appear, and the handler button is
							// hidden.
							if ("3".equals(productType)) {// 帐号
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoContainer.setVisibility(View.VISIBLE);
								arbitrationButton.setVisibility(View.VISIBLE);
								arbitrationButton.setText(R.string.shenqingzhongcai);
								handlerButton.setVisibility(View.GONE);
							} else if("4".equals(productType)) {//分点卡
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
								arbitrationButton.setVisibility(View.INVISIBLE);
								handlerButton.setVisibility(View.GONE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
								arbitrationButton.setVisibility(View.INVISIBLE);
								handlerButton.setVisibility(View.GONE);
							}
							break;
						case 6:
							orderStatusView
									.setText(R.string.order_state_success);
							handlerButton.setVisibility(View.GONE);
							// The only place the download button is configured, so it never
							// appears for other statuses.
							setupDownloadButton(orderModel, downloadButton);
							// For successful orders the arbitration button turns into a chat
							// history button, and its click opens the order chat because the
							// status is 6.
							if (orderModel.isSecond_charge() || !orderModel.isCan_kefu_chat()) {
								arbitrationButton.setVisibility(View.GONE);
							} else {
								arbitrationButton.setVisibility(View.VISIBLE);
								arbitrationButton.setText(R.string.chakanliaotianjilu);
							}

							if ("3".equals(productType)) {// 帐号
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
								gameAccountInfoContainer.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
							} else if("4".equals(productType)) {//分点卡
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
							}else if ("5".equals(productType) || "6".equals(productType)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								sdcAccountLayout.setVisibility(View.VISIBLE);
								clientInfoLayout.setVisibility(View.GONE);
								serverNameView.setVisibility(View.GONE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}

							// The tip joins a usage heading with a note chosen by product type and
							// by whether the order was second-charged.
							if ("4".equals(productType)) {
								tipView.setVisibility(View.VISIBLE);
								if (orderModel.isSecond_charge()) {
									tipView.setText(getString(R.string.shiyongshuoming_m)
											+ getString(R.string.sc_shandiandaozhang_tip));
								} else {
									tipView.setText(getString(R.string.shiyongshuoming_m)
											+ getString(R.string.sc_rengongfahuo_tip));
								}
							} else if ("5".equals(productType) || "6".equals(productType)) {
								tipView.setVisibility(View.VISIBLE);
								if (orderModel.isSecond_charge()) {
									tipView.setText(getString(R.string.shiyongshuoming_m)
											+ getString(R.string.sdc_shandiandaozhang_tip));
								} else {
									tipView.setText(getString(R.string.shiyongshuoming_m)
											+ getString(R.string.sdc_rengongfahuo_tip));
								}
							}
							break;
						case 7:
							orderStatusView
									.setText(R.string.order_state_tansfer_sell_account);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							if ("3".equals(productType)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoContainer.setVisibility(View.VISIBLE);
							} else if ("4".equals(productType)){
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}
							break;
						case 5:
							orderStatusView
									.setText(R.string.order_state_arbitration);
							// Arbitration orders show the reason line and a tip, with account rows
							// by product type.
							reasonView.setVisibility(View.VISIBLE);
							arbitrationButton.setVisibility(View.GONE);
							tipsView.setText(R.string.shenqingzhongcai48xiaoshi);
							if ("3".equals(productType)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
								gameAccountInfoContainer.setVisibility(View.VISIBLE);
							} else if ("4".equals(productType)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								scAccountInfoLayout.setVisibility(View.VISIBLE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}
							handlerButton.setVisibility(View.GONE);
							break;
						case 10:
							orderStatusView
									.setText(R.string.order_state_refund);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						case 8:
							orderStatusView
									.setText(R.string.order_state_cancel);
							// Cancelled orders show the cancel reason and offer buy again, which
							// runs through openProductDetail.
							reasonView.setVisibility(View.VISIBLE);
							reasonView.setText(orderModel.getCancel_reason());
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							buyAgainButton.setVisibility(View.VISIBLE);
							break;
						case 100:
							orderStatusView
									.setText(R.string.order_state_paying);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						case 110:
							orderStatusView
									.setText(R.string.order_state_pay_fail);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						// Any status not listed above shows an unknown label with both action
						// buttons hidden.
						default:
							orderStatusView
									.setText(R.string.order_state_unknown);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
					}

                    // Runs after the status switch because it reads the visibility the switch left
                    // on gameAccountInfoLayout.
                    showKefuAttrs(orderModel.getKf_attr());

					LinearLayout attrsLayout = (LinearLayout) findViewById(R.id.attrs_layout);// 订单属性布局
					LayoutInflater inflater = LayoutInflater.from(this);

					List<OrderAttr> attrs = orderModel.getAttrs();
					// Old rows are removed first so the reload on each resume does not stack
					// duplicate attribute rows.
					if (attrs.size() > 0) {
						attrsLayout.removeAllViews();
						attrsLayout.setVisibility(View.VISIBLE);
						for (OrderAttr oa : attrs) {
							View view = inflater.inflate(
									R.layout.dynamic_order_attr_txt, null);
							TextView nameView = (TextView) view
									.findViewById(R.id.attr_name);
							EditText valueView = (EditText) view
									.findViewById(R.id.attr_value);
							nameView.setText(oa.key);
							valueView.setText(oa.value);
							// A disabled EditText shows each value without letting it be edited.
							valueView.setEnabled(false);

							attrsLayout.addView(view);
						}
					} else {
						attrsLayout.setVisibility(View.GONE);
					}

					// The follow section is only built when pending entries exist; otherwise it
					// keeps its previous state.
					if (orderModel.getOrder_pending_list() != null
							&& orderModel.getOrder_pending_list().size() > 0) {
						showFollowOrderSection(orderModel);
					}

					// Checked after the status switch so an empty account info text stays hidden
					// even if a branch made it visible.
					if (StringUtils.isEmpty(orderModel.getGame_account_info())) {
						gameAccountInfoView.setVisibility(View.GONE);
					}

					// For account orders with trade type 2, the plain account rows are replaced by
					// a notice built from the user's stored mobile number.
					if ("3".equals(productType) && orderModel.getAccount_trade_type() == 2) {
						String userMobile = SharedPrefs.getMobile();
						scAccountInfoLayout.setVisibility(View.GONE);
						String usrInfo = null;
						if (StringUtils.isEmpty(userMobile)) {
							usrInfo = getString(R.string.order_detail_child_account_qq);
						} else {
							setPasswordLayout.setVisibility(View.VISIBLE);

							// 手机号中间打码
							if (userMobile.length() == 11) {
								StringBuilder sb = new StringBuilder();
								sb.append(userMobile.substring(0, 3)).append("*****")
										.append(userMobile.substring(8, 11));
								userMobile = sb.toString();
							}
							// The resource string carries a literal "%s" that is swapped for the
							// masked number.
							usrInfo = getString(R.string.order_detail_child_account_mobile).replace("%s", userMobile);
						}
						// The description always follows on a new line, and the combined text goes
						// through StringUtils.formatText.
						usrInfo += "\n" + getString(R.string.order_detail_child_account_desc);
						gameAccountInfoView.setText(StringUtils.formatText(usrInfo));
						gameAccountInfoView.setVisibility(View.VISIBLE);
						gameAccountView.setVisibility(View.GONE);
					}


					// 官方网站显示
					String officialWebsiteUrl = orderModel.getGame_official_website();
					String officialName = orderModel.getGame_official_website_intr();
					// Both the website URL and its intro text must be non-empty for the link to
					// appear.
					if(StringUtils.isNotEmpty(officialWebsiteUrl) && StringUtils.isNotEmpty(officialName)) {
						officialWebsiteView.setText(officialName);
						officialWebsiteView.setOnClickListener(new UrlClickListener(this, officialWebsiteUrl, officialName));
						officialWebsiteView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case OrderApi.ORDER_REMINDER:
				// The reply is a Boolean: true means the reminder was accepted.
				if ((Boolean) result) {
					AppHelper.showToast(getString(R.string.yixiangmaijiafasongcuidan));
					// Storing the time only on acceptance makes the five-minute throttle count
					// from the last accepted reminder.
					SharedPrefs.setReminderOrderTime(System.currentTimeMillis());
				} else {
					// A rejected reminder triggers a reload, so the screen reflects whatever state
					// the server now reports.
					loadOrderDetail(orderId);
				}
				break;
			case OrderApi.CANCEL_ORDER:
				// The order is reloaded whether or not the cancel succeeded; only success gets a
				// toast.
				if ((Boolean) result) {
					AppHelper.showToast(getString(R.string.quxiaodingdanchenggong));
				}
				loadOrderDetail(orderId);
				break;
			// Confirmation does not reload the order here; the button is just hidden, and the next
			// resume fetches the new status.
			case 2:// 确认收货成功
				AppHelper.showToast(R.string.querenshouhuochenggong);
				if (handlerButton.getVisibility() == View.VISIBLE) {
					handlerButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

    private void showKefuAttrs(List<kefuAttr> kefuAttrs) {
        LayoutInflater inflater = LayoutInflater.from(this);

        if (kefuAttrs != null && kefuAttrs.size() > 0) {
            // If the status switch hid the account section, customer-service attributes reveal it
            // but hide the client info and server line, which belong to other product types.
            if (gameAccountInfoLayout.getVisibility() == View.GONE) {
                clientInfoLayout.setVisibility(View.GONE);
                serverNameView.setVisibility(View.GONE);
                gameAccountInfoLayout.setVisibility(View.VISIBLE);
            }

            // Cleared before rebuilding so reloads do not stack duplicate rows.
            gameAccountInfoContainer.removeAllViews();
            gameAccountInfoContainer.setVisibility(View.VISIBLE);

            for (kefuAttr oa : kefuAttrs) {
                View view = inflater.inflate(
                        R.layout.dynamic_kefu_attr_txt, null);
                TextView nameView = (TextView) view
                        .findViewById(R.id.attr_name);
                HttpTextView valueView = (HttpTextView) view
                        .findViewById(R.id.attr_value);
                // A full-width colon is appended to each attribute name.
                nameView.setText(oa.key + "：");
                // Values go into HttpTextView with WebLinkClickListener, so the link text inside
                // them can be tapped.
                valueView.setOnLinkClickListener(new WebLinkClickListener(this));
                valueView.setLinkText(oa.value);

                gameAccountInfoContainer.addView(view);
            }
        } else {
            gameAccountInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
	 * 展示跟踪订单
	 *
	 * @param orderDetail
	 */
	private void showFollowOrderSection(OrderModel orderDetail) {
		followOrderLayout.setVisibility(View.VISIBLE);
		// Old entries are cleared before adding so reloads do not repeat the timeline.
		followTypeLayout.removeAllViews();
		List<Pendding> penddingLists = orderDetail.getOrder_pending_list();
		addPendingItems(penddingLists);
		// 取消订单按钮
		if (orderDetail.isCan_cancel_order()) {
			cancelOrderButton.setVisibility(View.VISIBLE);
		} else {
			cancelOrderButton.setVisibility(View.GONE);
		}

		// 提醒卖家按钮
		if (orderDetail.isCan_reminder()) {
			reminderButton.setVisibility(View.VISIBLE);
		} else {
			reminderButton.setVisibility(View.GONE);
		}

		if (orderDetail.isShow_flash_doc()) {
			flashDocView.setVisibility(View.VISIBLE);
		} else {
			flashDocView.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加类别项
	 *
	 * @param objects
	 */
	private void addPendingItems(List<Pendding> objects) {
		// The row layouts follow list position: one item uses the single layout, two use begin and
		// end.
		if (objects.size() == 1) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_follow_order_only, null);
			fillPendingItem(view, objects.get(0));
			followTypeLayout.addView(view);
		} else if (objects.size() == 2) {
			View beginView = LayoutInflater.from(this).inflate(
					R.layout.item_follow_order_begin, null);
			fillPendingItem(beginView, objects.get(0));
			View endView = LayoutInflater.from(this).inflate(
					R.layout.item_follow_order_end, null);
			fillPendingItem(endView, objects.get(1));
			followTypeLayout.addView(beginView);
			followTypeLayout.addView(endView);
		} else {
			// Three or more items get begin for the first, end for the last and middle for the
			// rest; four items give begin, middle, middle, end.
			for (int i = 0; i < objects.size(); i++) {
				View childView = null;
				if (i == 0) {
					childView = LayoutInflater.from(this).inflate(
							R.layout.item_follow_order_begin, null);
				} else if (i == objects.size() - 1) {
					childView = LayoutInflater.from(this).inflate(
							R.layout.item_follow_order_end, null);
				} else {
					childView = LayoutInflater.from(this).inflate(
							R.layout.item_follow_order_middle, null);
				}
				fillPendingItem(childView, objects.get(i));
				followTypeLayout.addView(childView);
			}
		}
	}

	/**
	 * 填充类别信息
	 *
	 * @param view
	 * @param pendding
	 */
	private void fillPendingItem(View view, Pendding pendding) {
		TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
		TextView txt_oprator = (TextView) view.findViewById(R.id.txt_oprator);
		TextView txt_create_time = (TextView) view
				.findViewById(R.id.txt_create_time);

		txt_type.setText(pendding.getContent());
		// The operator label's "%s" placeholder is swapped for the entry's real name.
		txt_oprator.setText(getString(R.string.caozuoren).replace("%s",pendding.getReal_name()));
		txt_create_time.setText(pendding.getCreate_time());

	}

	@Override
	public void onError(int what, Exception error, Object... inputParams) {
		destroyLoading();
		switch (what) {
			case 0:
				// A failed order load shows the error message and closes the screen, since there
				// is no model to show.
				AppHelper.showToast(error.getMessage());
				finish();
				break;
			case 2:
				// A failed confirmation leaves the order and the handler button as they were and
				// only shows a toast.
				AppHelper.showToast(R.string.shouhuoshibai);
				break;
			default:
				break;
		}

	}

	@Override
	public void onRequestFinished(int what, Object... inputParams) {
		// Dismisses the indicator for every request code, including reminder and cancel errors
		// that onError does not handle itself.
		destroyLoading();
		switch (what) {
			default:
				break;
		}
	}

	/**
	 * 启动下载或启动游戏按钮
	 *
	 * @param orderDetail
	 * @param downloadButton
	 */
	private void setupDownloadButton(OrderModel orderDetail,
			Button downloadButton) {
		// Chooses between launching the installed game and downloading it, based on the order's
		// package code and download URL.
		String pkgName = orderDetail.getPackage_code();
		if (StringUtils.isNotEmpty(pkgName)) {
			try {
				// getPackageInfo throws NameNotFoundException when the package is not installed;
				// reaching the next line means it is.
				getPackageManager().getPackageInfo(pkgName, 0);
				downloadButton.setText(R.string.login_game_check_goods);
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton
						.setOnClickListener(new LaunchGameClickListener(this,
								orderDetail, pkgName));
			} catch (PackageManager.NameNotFoundException e) {
				// When the package is missing, download is offered only if a URL exists, through
				// the permission-checking listener; with no URL the button is hidden.
				if (StringUtils.isNotEmpty(orderDetail.getDownload_url())) {
					downloadButton.setText(R.string.download_game);
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton
							.setOnClickListener(new DownloadWithPermissionClickListener(
											this, orderDetail));
				} else {
					downloadButton.setVisibility(View.GONE);
				}
			}
		} else if (StringUtils.isNotEmpty(orderDetail.getDownload_url())) {
			downloadButton.setText(R.string.download_game);
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setOnClickListener(new DownloadClickListener(this,
					orderDetail));
		} else {
			downloadButton.setVisibility(View.GONE);
		}
	}

}
