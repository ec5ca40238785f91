/*
 * Lets the user choose a game client and identify an account, either by typing it or, once logged
 * in, by picking from their own account list, and then shows the matching products. All requests
 * go through one FendedexHttpService and come back to onSuccess or onError keyed by the four REQ_
 * constants. The client list is requested during construction, and its response pre-fills the last
 * searched client and account from local history. The account list loads when the panel becomes
 * visible or the select tab is chosen while a token exists. The picker listeners and
 * TabCheckListener write the package-private fields directly.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.entity.product.SdcSearchHistoryBean;
import cn.fendedex.assistant.floatview.ChannelPickerAlert;
import cn.fendedex.assistant.floatview.adapter.StringGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.recharge.SchInfoModel;
import cn.fendedex.assistant.http.vo.model.recharge.SchListByGameIdAndUidModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.recharge.GetSchInfoParam;
import cn.fendedex.assistant.http.vo.param.recharge.SchListByGameIdAndUidParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首充号搜索面板
 *
 */
public class SdcPanel extends PlateView implements View.OnClickListener, cn.fendedex.assistant.http.base.HttpCallback {

	/**
	 * These are request ids; each callback switches on them to tell which response arrived.
	 */
	private static final int REQ_CHANNELS = 17;
	private static final int REQ_PRODUCTS = 18;
	private static final int REQ_SCH_ACCOUNTS = 19;
	private static final int REQ_SCH_INFO = 20;

	FendedexHttpService requester;

	String packageCode;
	String gameId;
	private String productTypeId;

	Handler handler;

	private SimpleDraweeView gameImage;
	private TextView goodsName, goodsDesc, sellerView, priceView;
	private RelativeLayout nowPriceLayout;
    private LinearLayout moneyLayout;
	private LinearLayout noDataLayout;
	private RadioButton selectRadio, inputRadio;
	private TextView sdcDesc;
	private NoScrollGridView priceGrid;
	StringGridAdapter priceAdapter;
	private TextView serverView;
	private RadioGroup tabGroup;

	TextView selectChannelView, schSelectView;
	EditText accountEditor;

	/**
	 * Only a REQ_PRODUCTS response sets this list. showProduct reads it by index, and prices holds
	 * one entry per product in the same order.
	 */
	private List<ProductInfoModel> products;
	// 查询条件
	private List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	private List<String> prices = new ArrayList<String>();

	private LinearLayout gameTypeLayout, loginLayout;


	private Button loginButton;
	private ProductInfoModel selectedProduct;

	int pageNo = 1;

	// 选择首充号
	List<SchInfoModel> schList = new ArrayList<SchInfoModel>();
	List<String> schAccounts = new ArrayList<String>();
	SchInfoModel selectedSch;
	/**
	 * This is an index into schList and schAccounts, which are filled in the same order; it is
	 * also the picker's initial selection.
	 */
	int selectedSchIndex;

	// 选择客户端
	List<ChannelItem> channels = new ArrayList<ChannelItem>();
	List<String> channelNames = new ArrayList<String>();
	ChannelItem selectedChannel;
	/**
	 * ChannelPickListener2 sets this together with selectedChannel, and showChannelPicker uses it
	 * as the initial selection.
	 */
	int selectedChannelIndex;

	/**
	 * This account is passed to the detail and list alerts; it is set from a picked list entry or
	 * from a REQ_SCH_INFO response.
	 */
	String selectedAccount;
	LinearLayout selectSchLayout, inputSchLayout, loggedInLayout, notLoggedInLayout;




	/**
	 * The client list loads right away through initViews; handler is only passed on to
	 * RechargeFirstAlert.
	 */
	public SdcPanel(Context context, FvBasePlate parentPlate, String packageCode, String gameId, Handler handler) {
		super(context, parentPlate);
		this.packageCode = packageCode;
		this.gameId = gameId;
		this.productTypeId = "5";

		this.requester = new FendedexHttpService(this);
		this.handler = handler;
		initViews();
	}

	@Override
	public void initViews() {
		inflateLayout(R.layout.fv_cz_item_sdc);

		// The default order is price ascending; loadProductsForSch resets orders to the same order
		// before each query.
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);
		priceGrid = (NoScrollGridView) findViewById(R.id.fv_gridview_price);
		goodsName = (TextView) findViewById(R.id.goods_name);
		goodsDesc = (TextView) findViewById(R.id.goods_desc);
		sellerView = (TextView) findViewById(R.id.seller_view);
		serverView = (TextView) findViewById(R.id.server);
		priceView = (TextView) findViewById(R.id.fv_product_price);
		moneyLayout=(LinearLayout) this.findViewById(R.id.money);
		nowPriceLayout = (RelativeLayout) findViewById(R.id.fv_now_price);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		Button buyBtn = (Button) findViewById(R.id.fv_btn_buy);
		buyBtn.setOnClickListener(SdcPanel.this);

		schSelectView = (TextView)findViewById(R.id.tv_select_sch);
		selectChannelView = (TextView)findViewById(R.id.tv_select_channel);
		accountEditor = (EditText)findViewById(R.id.et_input_sch);

		selectSchLayout = (LinearLayout) findViewById(R.id.sel_sch_layout);
		inputSchLayout = (LinearLayout) findViewById(R.id.input_sch_layout);

		gameTypeLayout = (LinearLayout) findViewById(R.id.layout_game_and_type);
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		sdcDesc = (TextView)findViewById(R.id.sdc_desc);
		gameImage = (SimpleDraweeView) findViewById(R.id.game_image);
		loginButton = (Button)findViewById(R.id.btn_login);
		loginButton.setOnClickListener(SdcPanel.this);

		Button searchBtn = (Button)findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(this);

		schSelectView.setOnClickListener(this);
		selectChannelView.setOnClickListener(this);

		notLoggedInLayout = (LinearLayout)findViewById(R.id.ll_has_login_fs);
		loggedInLayout = (LinearLayout) findViewById(R.id.ll_has_login);


		// initTabs must run first because it assigns selectRadio and inputRadio. Checking one of
		// them below fires TabCheckListener, which shows the matching layout.
		initTabs();

		// 未登录时选中 radio_sel 并显示登录按钮，否则选中 radio_input
		if (StringUtils.isEmpty(SharedPrefs.getToken())) {
			selectRadio.setChecked(true);
			loginButton.setVisibility(View.VISIBLE);
		} else {
			inputRadio.setChecked(true);
			loginButton.setVisibility(View.GONE);
		}

		// The response restores the client and account of the last search for this game from
		// history.
		loadChannels();
	}

	// 已登录时显示 ll_has_login_fs 并加载首充号列表，否则显示 ll_has_login
	protected void refreshLoginState() {
		if (!StringUtils.isEmpty(SharedPrefs.getToken())) {
			notLoggedInLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);

			// The list arrives as a REQ_SCH_ACCOUNTS response and refills schAccounts for the
			// picker.
			loadSchAccounts();
		} else {
			notLoggedInLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 初始化tab并监听切换
	 */
	private void initTabs() {
		inputRadio = (RadioButton)findViewById(R.id.radio_input);
		selectRadio = (RadioButton) findViewById(R.id.radio_sel);


		tabGroup = (RadioGroup) findViewById(R.id.group_tab);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

	}

    public void loadChannels() {
		ChannelListByGameIdParam param = new ChannelListByGameIdParam();
		param.setGame_id(gameId);
		requester.submit(this.REQ_CHANNELS, "game.get_game_channel_list", param, ChannelListModel.class);
	}



	/**
	 * 获取我的首充号信息
	 */
	private void loadSchAccounts() {
		SchListByGameIdAndUidParam param = new SchListByGameIdAndUidParam();
		param.setGame_id(gameId);
		// This reads stored member info; it is reached only through refreshLoginState when a token
		// is present.
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		requester.submit(REQ_SCH_ACCOUNTS, "order.get_sc_account_list", param, SchListByGameIdAndUidModel.class);
	}

	/**
	 * Fills the product card from products at the given index, and also sets selectedProduct,
	 * which the buy button uses. The index must lie within products. An empty server_id shows a
	 * shared label instead of server_name, and a null game_pic becomes an empty URI.
	 */
	final void showProduct(int index) {
		nowPriceLayout.setVisibility(VISIBLE);

		selectedProduct = products.get(index);
		goodsName.setText(selectedProduct.product_title);
		String serverName = TextUtils.isEmpty(selectedProduct.server_id) ? "全区服通用" : selectedProduct.server_name;
		serverView.setText(selectedProduct.product_subtype_name + "/" + serverName);

		// product_info is HTML; it is turned into plain text, which drops the formatting.
		goodsDesc.setText(Html.fromHtml(selectedProduct.product_info).toString());

		if (StringUtils.isNotEmpty(selectedProduct.seller_shop_name)) {
			sellerView.setText("所属商家：" + selectedProduct.seller_shop_name);
			sellerView.setVisibility(VISIBLE);
		} else
			sellerView.setVisibility(GONE);

		priceView.setText("￥" + selectedProduct.product_price);

		String gamePic = products.get(index).game_pic != null ? products.get(index).game_pic : "";
		gameImage.setImageURI(Uri.parse(gamePic));

	}

	/**
	 * Queries up to 100 products of this panel's type for the account's client and seller, in one
	 * page starting at 1, so there is no paging. The answer arrives as REQ_PRODUCTS.
	 */
	private void loadProductsForSch(SchInfoModel schInfoModel) {
		sdcDesc.setVisibility(GONE);
		TextView tvGameAndType = (TextView)findViewById(R.id.tv_game_and_type);
		tvGameAndType.setText(schInfoModel.game_name + "/" + schInfoModel.product_subtype_name);
		gameTypeLayout.setVisibility(VISIBLE);

		// 查找商品
		orders.clear();

		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);

		// The message stays until a callback calls dismissMessage.
		showMessage("加载商品列表");
		ProductListRequestParam param = new ProductListRequestParam();
		param.setPackage_code(packageCode);
		param.setGame_id(gameId);
		param.setChannel_id(schInfoModel.channel_id);
		param.setSeller_uid(schInfoModel.seller_uid);
		param.setProduct_type_id(productTypeId);
		param.setStart_no(1);
		param.setPage_size(100);
		param.setSel_where(conditions);
		param.setSel_order(orders);

		requester.submit(REQ_PRODUCTS, "product.get_product_list", param, ProductListModel.class);
	}

	private void openManualAccountPage() {
		showAlert(new RechargeFirstAlert(getContext(), handler));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fv_btn_buy:
				AppHelper.trackEvent("fv_shouchonghaodetail_button");

				// 如果没有登陆，则弹登陆对话框
				if (StringUtils.isEmpty(SharedPrefs.getToken())) {
					// Without a token, the buy click only broadcasts a token-expired action, if
					// AppContext.context is set, and then returns.
					Intent i = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
					if (AppContext.context != null)
						AppContext.context.sendBroadcast(i);
					return;
				} else {
					// 检查是否为自己的商品
					if (selectedProduct.seller_uid ==  SharedPrefs.getMemberInfo().getUid()) {
						AppHelper.showToast("不允许购买自己的商品");
						return;
					}
					ProductDetailAlert2 detailAlert2 = new ProductDetailAlert2(getContext(), selectedProduct.product_id, selectedAccount);
					showAlert(detailAlert2);
				}
				break;
			case R.id.btn_login:
				AppHelper.isTokenValid();
				break;
			case R.id.tv_select_sch:
				showSchPicker();
				break;
			case R.id.tv_select_channel:
				showChannelPicker();
				break;

			case R.id.btn_search:
				searchAccount();
				break;
		}
	}



	/**
	 * 查询首充账号信息
	 */
	private void searchAccount() {

		// A client and a non-empty account are both required; only an exactly empty string is
		// rejected, and the text is sent as typed.
		if (selectedChannel == null) {
			AppHelper.showToast("请选择客户端");
		} else if (accountEditor.getText().toString().equals("")) {
			AppHelper.showToast("请输入您购买的首充号");
		} else {
			showMessage("正在查找您的账号");
			// 获取首充号信息
			String channelId = selectedChannel.getChannel_id();
			String scAccount = accountEditor.getText().toString();

			GetSchInfoParam param = new GetSchInfoParam();
			param.setGame_id(gameId);
			param.setChannel_id(channelId);
			param.setGame_account(scAccount);
			// The request is sent before history is saved; the reply comes back as REQ_SCH_INFO.
			requester.submit(REQ_SCH_INFO, "order.get_sc_account_info", param, SchInfoModel.class);

			// 保存至历史记录里
			try {
				// History keeps one row per game: the first match is overwritten, and otherwise a
				// row is inserted. Failures are only logged, so a storage error does not stop the
				// search already sent.
				List<SdcSearchHistoryBean> searchHistoryBeans = DataSupport.where("gameId=?", gameId).find(SdcSearchHistoryBean.class);

				//更新历史记录
				if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
					SdcSearchHistoryBean sdcSearchHistoryBean = searchHistoryBeans.get(0);
					sdcSearchHistoryBean.setChannelId(selectedChannel.getChannel_id());
					sdcSearchHistoryBean.setAccount(accountEditor.getText().toString());
					sdcSearchHistoryBean.update(sdcSearchHistoryBean.getId());
				} else {
					SdcSearchHistoryBean sdcSearchHistoryBean = new SdcSearchHistoryBean();
					sdcSearchHistoryBean.setGameId(gameId);
					sdcSearchHistoryBean.setChannelId(selectedChannel.getChannel_id());
					sdcSearchHistoryBean.setAccount(accountEditor.getText().toString());
					sdcSearchHistoryBean.save();
				}
			} catch (Exception ex) {
				Logger.error("SDC", "doSearch", ex.getMessage());
			}

		}
	}

	private void showSchPicker() {
		// The list stays empty until a REQ_SCH_ACCOUNTS response fills it, and that request needs
		// a login.
		if (schAccounts.size() == 0) {
			AppHelper.showToast("没有获取到首充号信息");
		} else {
			ChannelPickerAlert pickDialog = new ChannelPickerAlert(getContext(), "选择首充号", schAccounts, selectedSchIndex);
			pickDialog.setOnChannelPickedListener(new SchPickListener2(this));

			this.showAlert(pickDialog);
		}
	}

	private void showChannelPicker() {

		// channelNames is filled by the REQ_CHANNELS response to the request started in initViews.
		if (channelNames.size() == 0) {
			AppHelper.showToast("没有获取到客户端信息");
		} else {
			ChannelPickerAlert pickDialog = new ChannelPickerAlert(getContext(), "选择客户端", channelNames, selectedChannelIndex);
			pickDialog.setOnChannelPickedListener(new ChannelPickListener2(this));

			this.showAlert(pickDialog);
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		dismissMessage();
	}

	@Override
	public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
		dismissMessage();
		switch (requestCode) {
			case REQ_CHANNELS:
				ChannelListModel resp2 = (ChannelListModel)data;

				// 使用最后一次history 初始化
				String channelId = "";
				String account = "";
				// Reads the first history row for this game, if any, to pre-select its client
				// below.
				List<SdcSearchHistoryBean> searchHistoryBeans = DataSupport.where("gameId=?", gameId).find(SdcSearchHistoryBean.class);
				if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
					SdcSearchHistoryBean sdcSearchHistoryBean = searchHistoryBeans.get(0);
					channelId = sdcSearchHistoryBean.getChannelId();
					account = sdcSearchHistoryBean.getAccount();
				}

				if (resp2 != null) {
					// The list object is replaced rather than refilled, so ChannelPickListener2
					// reads the new one. channelNames is rebuilt in the same order so picker
					// indexes map to channels.
					channels = resp2.getChannel_list();

					if (channels != null) {
						channelNames.clear();
						for (int i = 0; i < channels.size(); i++) {
							channelNames.add(channels.get(i).getChannel_name());

							// 匹配上次选择的客户端
							if (channelId.equals(channels.get(i).getChannel_id())) {
								// On a match, the client view and account editor are filled from
								// history, so a search can be run again at once.
								selectedChannel = channels.get(i);
								selectChannelView.setText(selectedChannel.getChannel_name());
								accountEditor.setText(account);
							}
						}
					}
				}
				break;

			case REQ_SCH_ACCOUNTS:
				SchListByGameIdAndUidModel resp1 = (SchListByGameIdAndUidModel)data;

				if (resp1 != null) {
					// schList and schAccounts share indexes; SchPickListener2 uses this to map a
					// picked index back to an entry.
					schList = resp1.sc_account_list;

					if (schList != null) {
						schAccounts.clear();
						for (int i = 0; i < schList.size(); i++) {
							schAccounts.add(schList.get(i).sc_account);
						}
					}
				}
				break;

			case REQ_SCH_INFO:
				SchInfoModel info = (SchInfoModel)data;
				// A null body falls back to the manual entry alert, the same path onError takes
				// for this request.
				if (info != null) {
					selectedAccount = info.sc_account;
					ProductListAlert listAlert = new ProductListAlert(getContext(), info, packageCode, gameId, selectedAccount);
					showAlert(listAlert);
				} else {
					openManualAccountPage();
				}
				break;

			case REQ_PRODUCTS:
				dismissMessage();
				// products is replaced by the response list. prices is cleared after the adapter
				// is attached, then rebuilt with one price per product; for example, 3 products
				// give 3 price cells, and showProduct(0) fills the card.
				this.products = ((ProductListModel)data).getGoods_list();
				priceAdapter = new StringGridAdapter(getContext(), prices);
				priceGrid.setAdapter(priceAdapter);
				prices.clear();

				if (products != null && products.size() != 0) {
					noDataLayout.setVisibility(GONE);
					for (int i = 0; i < products.size(); i++) {
						// The grid lists product_original_price, while the card shows
						// product_price.
						double priceVal = products.get(i).product_original_price;
						prices.add(String.valueOf(priceVal));
					}
					moneyLayout.setVisibility(View.VISIBLE);
					priceAdapter.setItems(prices);
					priceGrid.setOnItemClickListener(new ItemClickListener(this));

					showProduct(0);
				} else {
					noDataLayout.setVisibility(VISIBLE);
					moneyLayout.setVisibility(GONE);
					nowPriceLayout.setVisibility(GONE);
					AppHelper.showToast("商品数据为空");
				}
				break;

		}
	}


	@Override
	public void onError(int requestCode, Exception ex, Object... params) {
		dismissMessage();
		switch (requestCode) {
			case REQ_SCH_INFO:
				// 获取首充号信息失败
				openManualAccountPage();
				break;
			default:
				// Any other failure shows the exception message as a toast.
				AppHelper.showToast(ex.getMessage());
				break;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Each time the panel becomes visible, the login layouts and the login button are updated
		// from the stored token, which may reload the account list.
		if (visibility == View.VISIBLE) {
			refreshLoginState();
			if (StringUtils.isEmpty(SharedPrefs.getToken())) {
				loginButton.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.GONE);
			}
		}

	}
}
