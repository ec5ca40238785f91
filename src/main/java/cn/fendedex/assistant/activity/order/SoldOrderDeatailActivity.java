/*
 * Shows the detail of an order the user sold. initData reads the order id from the "order_id"
 * extra, onResume requests the detail each time the screen returns to the front, and onSuccess
 * stores the returned OrderModel and fills the views through bindOrder. The order model is the
 * shared state: until a request succeeds with a non-null model, clicks other than back are
 * ignored. A failed detail request shows the error message and closes the screen.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.SoldOrderInfoParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

import com.facebook.drawee.view.SimpleDraweeView;

public class SoldOrderDeatailActivity extends BaseProfileActivity implements View.OnClickListener ,HttpCallback{
	
	/**
	 * Sends the detail request; the activity itself implements HttpCallback and handles the
	 * results by request id.
	 */
	private FendedexHttpService httpClient ;

	/**
	 * This is the android.text variant, whose setText puts plain text on the clipboard.
	 */
	private ClipboardManager clipboardManager;
	// 返回按钮
	private ImageButton backButton;
	// 标题
	private TextView titleView;
	private TextView orderIdView;
	private TextView statusView;
	private TextView goodsNameView;
	private TextView priceView;
	private TextView channelView;
	private SimpleDraweeView gameImageView;
	private LinearLayout productInfoLayout;
	private TextView copyOrderIdButton;
	private TextView statusTitleView;
	private TextView statusDespView;
	private TextView goodsTypeView;
	private TextView goodsChannelView;
	private TextView createTimeView;
	private TextView sendGoodsTimeView;
	private RelativeLayout sendGoodsTimeLayout;
	private LinearLayout goodsInfoLayout;
	private TextView receiptView;
	private TextView feeView;
	private TextView amountView;
	/**
	 * Shown only for status 2 orders that are not second charges and have chat enabled.
	 */
	private Button kefuButton;

	/**
	 * Read once in initData and reused by every reload and by the chat button.
	 */
	private String orderId;
	/**
	 * Null until a reload succeeds; it is set back to null if a reply carries no model.
	 */
	private OrderModel orderModel;

	// Request id of the sold order detail request
	public final int REQUEST_ORDER_DETAIL = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sold_order_detail;
	}

	@Override
	protected void initViews() {

		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.order_detail);
		orderIdView = (TextView) findViewById(R.id.order_id_view);
		statusView = (TextView) findViewById(R.id.order_status_view);
		goodsNameView = (TextView) findViewById(R.id.order_good_name_view);
		priceView = (TextView) findViewById(R.id.order_price_view);
		channelView = (TextView) findViewById(R.id.channel);

		gameImageView = (SimpleDraweeView) findViewById(R.id.imageView);
		productInfoLayout = (LinearLayout) findViewById(R.id.product_info_layout);
		productInfoLayout.setOnClickListener(this);
		copyOrderIdButton = (TextView) findViewById(R.id.copy_order_id_button);
		copyOrderIdButton.setOnClickListener(this);
		statusTitleView = (TextView) findViewById(R.id.tv_statue_title);
		statusDespView = (TextView) findViewById(R.id.tv_statue_desp);
		goodsTypeView = (TextView) findViewById(R.id.tv_goods_type);
		goodsChannelView = (TextView) findViewById(R.id.tv_goods_channel);
		createTimeView = (TextView) findViewById(R.id.create_order_time);
		sendGoodsTimeView = (TextView) findViewById(R.id.send_goods_time);
		sendGoodsTimeLayout = (RelativeLayout) findViewById(R.id.layout_send_goods_time);
		// The title bar's own kefu button is hidden; the bt_kefu button below is used instead.
		findViewById(R.id.btn_title_bar_kefu).setVisibility(View.GONE);
		kefuButton = (Button) findViewById(R.id.bt_kefu);
		kefuButton.setOnClickListener(this);
		goodsInfoLayout = (LinearLayout) findViewById(R.id.goods_info_layout);
		receiptView = (TextView) findViewById(R.id.txt_order_receipt);
		feeView = (TextView) findViewById(R.id.txt_order_fee);
		amountView = (TextView) findViewById(R.id.txt_order_amount);

	}

	@Override
	protected void initData() {
		httpClient = new FendedexHttpService(this);
		//初始化标志
		PushMsgHandler.isOrderPushing = false;
		// Without extras, orderId stays null and the detail request is sent with a null order id.
		if (getIntent().getExtras() != null)
			orderId = getIntent().getExtras().getString("order_id");

	}

	@Override
	protected void loadData() {
 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the status each time the user comes back, for example from the
		// chat.
		loadOrderDetail(orderId);
	}

	@Override
	public void onClick(View v) {
		// Before the detail arrives, only back works; this also keeps the bt_kefu branch from
		// calling methods on a null orderModel.
		if (orderModel == null && v.getId() != R.id.activity_back_btn) {
			return;
		}

		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack();
			break;
		case R.id.copy_order_id_button:
			// Copying works only from API level 11 (Honeycomb) up; older systems get the
			// unsupported toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Copies the text shown in the order id view, trimmed, which bindOrder set from
				// the model.
				clipboardManager.setText(orderIdView.getText().toString()
						.trim());
				AppHelper.showToast(R.string.copy_success);
			} else {
				AppHelper.showToast(R.string.version_unsupport);
			}
			break;
		case R.id.bt_kefu:

			// Uses the id from the intent together with the product name from the loaded model.
			UrlLauncher.openOrderChatAsSeller(this, orderId,
					orderModel.getProduct_name(), true);
			break;
		}
	}

	/**
	 * Shows the loading indicator and submits the "order.sell_order_detail" call with the user's
	 * uid and the order id, asking for an OrderModel; the callbacks below handle the reply under
	 * REQUEST_ORDER_DETAIL.
	 */
	private void loadOrderDetail(String orderId) {
		showLoading();
		SoldOrderInfoParam param = new SoldOrderInfoParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setOrder_id(orderId);
		httpClient.submit(REQUEST_ORDER_DETAIL,"order.sell_order_detail",param,OrderModel.class);
	}

	@Override
	public void onSuccess(int requestId, Object returnContent, Object... params)
			throws Exception {

		destroyLoading();

		switch (requestId) {
		case REQUEST_ORDER_DETAIL:
			// Assigned before the null check, so an empty reply turns the buttons off again while
			// the old views stay.
			orderModel = (OrderModel) returnContent;
			if (orderModel != null) {
				bindOrder(orderModel);
			}
			break;
		}
	}

	/**
	 * Fills the views from the model, then picks the status text, tips and visible sections from
	 * order_status.
	 */
	private void bindOrder(OrderModel orderModel) {

		orderIdView.setText(orderModel.getOrder_id());

		goodsNameView.setText(orderModel.getProduct_name());
	    priceView
				.setText("￥" + StringUtils.formatPrice(orderModel
						.getProduct_original_price()));

		// Joins game, subtype and server with slashes, then drops the empty parts. With game G,
		// subtype S and an empty server the result is "G/S"; an empty subtype with server X gives
		// "G/X"; both empty gives just "G".
		String gameChannel = orderModel.getGame_name() + "/"
				+ orderModel.getProduct_subtype_name() + "/"
				+ orderModel.getGame_server_name();
		

		String gameChannel1 = orderModel.getGame_name() + "/"
				+ orderModel.getProduct_subtype_name();
		
		String gameChannel2 = orderModel.getGame_name() + "/"
				+ orderModel.getGame_server_name();
		if (TextUtils.isEmpty(orderModel.getGame_server_name())) {
			gameChannel = gameChannel1;
		}
		if (TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
			gameChannel = gameChannel2;
		}
		// Checked last, so it overrides both earlier choices when both parts are empty.
		if (TextUtils.isEmpty(orderModel.getGame_server_name())&&TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
			gameChannel = orderModel.getGame_name();
		}
		channelView.setText(gameChannel);
		
		// Without a picture, the image view is left as it was.
		if(StringUtils.isNotEmpty(orderModel.getGame_pic())){
			Uri uri = Uri.parse(orderModel.getGame_pic());
			gameImageView.setImageURI(uri);
		}

		createTimeView.setText(orderModel.getOrder_create_time());
		goodsChannelView.setText(orderModel.getChannel_name());


		amountView.setText("￥" + StringUtils.formatPrice(orderModel.getOrder_amount()));
		// The fee is shown with a leading minus; all three amounts go through formatPrice.
		feeView.setText("-￥" + StringUtils.formatPrice(orderModel.getAccount_fee()));
		receiptView.setText("￥" + StringUtils.formatPrice(orderModel.getReal_receipt()));


		
		int order_status = orderModel.getOrder_status();
		// Type ids other than "1", "2" and "3" show the unknown-type text.
		switch(orderModel.getProduct_type_id()){
		case "1":
			goodsTypeView.setText(R.string.youxibijiaoyi);
			break;
		case "2":
			goodsTypeView.setText(R.string.zhuangbeidaojujiaoyi);
			break;
		case "3":
			goodsTypeView.setText(R.string.zhanghaojiaoyi);
			break;
		default:
			goodsTypeView.setText(R.string.weizhijiaoyi);
			break;
		}
		
		
		switch (order_status) {
		case 0:
			statusView.setText(R.string.order_state_not_pay);
			break;
		// A payment delay of 0 hours uses the fixed tip; any other value is formatted into the
		// tip, so 24 puts 24 into its text.
		case 2:

			goodsInfoLayout.setVisibility(View.VISIBLE);
			statusView.setText(R.string.order_state_wait_goods);
			statusTitleView.setText(R.string.wait_for_kefu);
			if (orderModel.getPayment_delay_hour() == 0){
				statusDespView.setText(R.string.sold_order_wait_for_kefu_tip_0);
			}else{
				
				statusDespView.setText(getString(R.string.sold_order_wait_for_kefu_tip,orderModel.getPayment_delay_hour()));
			}
			
			// The kefu button appears only when the order is not a second charge and chat is
			// allowed.
			if (!orderModel.isSecond_charge()&& orderModel.isChat_flag())
				kefuButton.setVisibility(View.VISIBLE);
			else
				kefuButton.setVisibility(View.GONE);
			break;

		// Status 4 and status 7 set the same texts: the cash time tip with the formatted
		// order_cash_time, plus the send-goods time row.
		case 4:
			goodsInfoLayout.setVisibility(View.VISIBLE);
			statusView.setText(R.string.order_state_wait_goods);
			statusTitleView.setText(R.string.get_goods);
			statusDespView.setText(getString(
					R.string.sold_order_get_cash_time_tip,
							StringUtils.formatTime(orderModel.getOrder_cash_time())));
			sendGoodsTimeView.setText(orderModel.getSend_product_time());
			sendGoodsTimeLayout.setVisibility(View.VISIBLE);
			break;
		// Status 5 and status 6 also show the goods section and the send-goods time row, but with
		// their own titles and tips.
		case 5:
			goodsInfoLayout.setVisibility(View.VISIBLE);
			statusView.setText(R.string.order_state_arbitration);
			statusTitleView.setText(R.string.order_zhongcai);
			statusDespView.setText(R.string.sold_order_zhongcai_tip);
			sendGoodsTimeView.setText(orderModel.getSend_product_time());
			sendGoodsTimeLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			goodsInfoLayout.setVisibility(View.VISIBLE);
			statusView.setText(R.string.order_state_success);
			statusTitleView.setText(R.string.get_cash);
			statusDespView.setText(R.string.sold_order_get_cash_tip);
			sendGoodsTimeView.setText(orderModel.getSend_product_time());
			sendGoodsTimeLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			goodsInfoLayout.setVisibility(View.VISIBLE);
			statusView.setText(R.string.order_state_wait_goods);
			statusTitleView.setText(R.string.get_goods);
			statusDespView.setText(getString(
					R.string.sold_order_get_cash_time_tip,
							StringUtils.formatTime(orderModel.getOrder_cash_time())));
			sendGoodsTimeView.setText(orderModel.getSend_product_time());
			sendGoodsTimeLayout.setVisibility(View.VISIBLE);
			break;
		// These statuses change only the status text and leave the other sections as they are.
		case 110:
			statusView.setText(R.string.order_state_pay_fail);
			break;
		case 10:
			statusView.setText(R.string.order_state_refund);
			break;
		case 100:
			statusView.setText(R.string.order_state_paying);
			break;
		case -1:
			statusView.setText(R.string.order_state_delete);
			break;
		case 8:
			statusView.setText(R.string.order_state_cancel);
			break;
		// Any status not listed, such as 1, 3 or 9, shows the unknown-status text.
		default:
			statusView.setText(R.string.order_state_unknown);
			break;
		}
	}


	@Override
	public void onError(int requestId, Exception error, Object... params) {
		
		destroyLoading();

		switch (requestId) {
		case REQUEST_ORDER_DETAIL:
			// A failed detail load toasts the error's message and closes the screen instead of
			// leaving an empty page open.
			AppHelper.showToast(error.getMessage());
			finish();
			break;
		}
		
	}

	@Override
	public void onRequestFinished(int requestId, Object... params) {
		
		// destroyLoading is called from all three callbacks, so the indicator is hidden whichever
		// of them runs.
		destroyLoading();
		switch (requestId) {
		case REQUEST_ORDER_DETAIL:
			
			break;
		}
	}

}
