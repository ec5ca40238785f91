/*
 * Runs one game's recharge tab: the real layout is inflated lazily the first time the tab is
 * visible with a view, then the game's channel list and the signed-in user's saved accounts are
 * loaded, a channel and account pair is looked up on the server, and the matching products are
 * shown so the user can pick one, set a count and buy. The fragment is the HttpCallback for every
 * request, so onSuccess and onError branch on the request id, and onRequestFinished closes the
 * shared loading dialog. Fields such as channelId, account, sellerUid and selectedProduct are
 * shared by clicks and callbacks, and whichever response arrives last overwrites them.
 * setViewState switches layout groups among four states. loadData, and with it initViews, must run
 * before any click or callback touches a view.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.DcBuyActivity;
import cn.fendedex.assistant.activity.buy.DrawRedpackActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.ProductDetailViewHandler;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.activity.product.recharge.adapter.RechargeProductAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.recharge.SchInfoModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.recharge.GetSchInfoParam;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RechargeCzFragment extends BaseProductFragment implements View.OnClickListener, HttpCallback{
	
	/**
	 * States for setViewState. STATE_LOADING shows the search form with nothing looked up,
	 * STATE_EMPTY shows a promoted product when the account has no goods, STATE_ERROR shows the
	 * no-data area without a promotion, and STATE_RESULT shows the product grid and buy bar.
	 */
	private static final int STATE_LOADING = 1, STATE_EMPTY = 2, STATE_ERROR = 3, STATE_RESULT = 4;
	
	/**
	 * Ids that route responses in onSuccess and onError. They must stay distinct from each
	 * other and from the literal id handled there.
	 */
	private static final int REQUEST_PRODUCT_LIST = 2535541;
	private static final int REQUEST_CHANNEL_LIST = 25454;
	private static final int REQUEST_SC_ACCOUNT_INFO = 568767845;
	private static final int REQUEST_CREATE_ORDER = 356465;
	
	/** 页面是否可见 */
	private boolean userVisible = false;
	/** 懒加载标志 */
	private boolean lazyLoaded = false;
	 
	/**
	 * Seeded from the arguments, replaced by a saved account or by the lookup response, and sent
	 * with the product list request.
	 */
	private int sellerUid = 0;
	/**
	 * Set only from a successful account lookup. It stays 0 until then and is sent as the string
	 * "0".
	 */
	private int productTypeId = 0;
	
	/**
	 * Saved accounts of the signed-in user. Unless an auto-find already started, the first entry
	 * becomes the current channel and account.
	 */
	private List<GetUserSdScGameInfoModel> accountModels = new ArrayList<GetUserSdScGameInfoModel>();
	/**
	 * Products shown in the grid. A grid position is an index into this list, which showProduct
	 * relies on, and the same list is handed to the adapter.
	 */
	List<ProductInfoModel> goodsList = new ArrayList<ProductInfoModel>();
	/**
	 * Promoted products from the last product list. Only the first one is displayed, and only when
	 * goodsList is empty.
	 */
	private List<ProductInfoModel> promotedList = new ArrayList<ProductInfoModel>();
	private List<String> unusedNames = new ArrayList<String>();
	
	Activity activity;
	/**
	 * Null until the first showProduct. The plus, minus, buy and red-packet handlers read it, and
	 * those controls are shown only in the result state.
	 */
	private ProductInfoModel selectedProduct;// 选中的商品
	/**
	 * Set only when the empty state fills the promotion card. A click on that card opens its
	 * detail screen.
	 */
	private ProductInfoModel promotedProduct;// 推广商品
	
	private String packageName;
	private String gameId;
	private String account;
	private String defaultTypeCode;
	/**
	 * Comes from the arguments, the channel dialog, a saved account or the lookup response. A
	 * lookup needs it to be non-empty.
	 */
	String channelId;
	String channelName;
	List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
	List<String> channelNames = new ArrayList<String>();
	/**
	 * Position in channelItems and channelNames. Both lists are filled in the same order, so one
	 * index serves both.
	 */
	int selectedChannelIndex = 0;
	/**
	 * Raw value parsed by getBuyCount. It can be 0 or negative even though getBuyCount itself
	 * never returns less than 1.
	 */
	private int buyCount = 1;
	
	/**
	 * Non-empty account names from accountModels, used as the autocomplete suggestions.
	 */
	private List<String> accountNames = new ArrayList<String>();
	
	private LoadingDialog loadingDialog;
	
	//Layout view
	private ViewStub viewStub;
	private ProgressBar preProgressBar;
	private ScrollView scrollView;
	private LinearLayout findLayout;
	private RelativeLayout selectChannelLayout; 		// 选择客户端view
	TextView channelNameText; 	// 显示选择的客户端名称
	private AutoCompleteTextView accountEdit; 	// 输入游戏账号view
	private Button findAccountButton; 			// 查找账号view
	private LinearLayout aboutLayout;
	private Button buyScButton; 						// 购买代金券
	private TextView moreDaijinquanText; 			// 查看更多代金券
	private LinearLayout findResultLayout;
	private LinearLayout haveResultLayout;  // 查找到账号布局view
	private TextView accountText; 				// 显示账号信息view
	private Button changeAccountButton; 				// 改变账号view
	private TextView accountInfoText; 			// 显示账号信息view
	private TextView productDescText; 			// 显示商品介绍文本view
	private LinearLayout noDataLayout; 				// 没有货
	private LinearLayout noDataProLayout; 			// 推广商品布局
	private RelativeLayout noDataRelativeLayout; 	
	private SimpleDraweeView noDataGameImage;  		// 推销商品美图
	private SimpleDraweeView noDataChannelImage;  		// 推销商品channel图
	private TextView noDataGameTitle; 			// 推广商品名称
	private TextView noDataGameServer; 			// 推广商品游戏，区
	private TextView noDataPrice; 				// 商品价格
	private TextView noDataDiscount; 			// 商品折扣
	private TextView noDataHouxu; 				// 商品后续带充
	
	private LinearLayout proListLayout;  // 商品列表布局view
	private TextView miaochongTag; 	// 秒充标签view
	private TextView redPkgTag; //可使用红包标签
	private TextView discountText; 			// 折扣显示view
	private NoScrollGridView priceGridView; 		// 金额gridview
	private TextView chongzhiTipText; 			// 充值提示view
	private RelativeLayout bottomLayout; 				// 底部信息布局view
	private TextView totalPriceText; 			// 显示总价view
	private EditText numberEdit; 				// 编辑框数量 
	private Button plusButton; 					// 加数量view
	private Button minusButton; 					// 减数量view
	private Button buyButton; 					// 购买button
	private Button redPkgButton;                // 领取红包按钮
	private LinearLayout numSelectLayout;
	
	RechargeProductAdapter rechargeAdapter;
	/**
	 * Limits the red-envelope dialog to once per fragment instance, however often the first
	 * product is shown again.
	 */
	private boolean redEnvelopeShown = false;
	/**
	 * Always two decimals, e.g. a price of 12.5 times 3 gives "37.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("######0.00");
	/**
	 * True when loadData found game, channel and account already set and started a lookup. The
	 * saved-accounts response then leaves those fields and the view state alone.
	 */
	private boolean autoFindStarted = false;
	
	/**
	 * May be called before onCreateView, when getView() is still null. onActivityCreated covers
	 * that case, and lazyLoaded makes sure loadData runs once, since the ViewStub can be inflated
	 * only once.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint会在onCreateView()、onActivityCreated()之前被调用
		// 当fragment对用户可见时，将标志位改为true，标识可以加载数据
		this.userVisible = isVisibleToUser;
		// 判断View是否已经初始化好,并且对用户可见，可以加载数据。
		if (isVisibleToUser && getView() != null && lazyLoaded == false) {
			lazyLoaded = true;
			loadData();
		}
	};
	
	/**
	 * Keeps the host. initViews and several click handlers cast it to GameInfoActivity, so the
	 * fragment must be hosted there.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only a placeholder with a ViewStub and a progress bar is inflated here; the real layout
		// comes in loadData. getArguments() must not be null, and a missing seller uid reads as 0.
		View view = inflater.inflate(R.layout.fragment_recharge_cz_lazy, null);
		viewStub = (ViewStub)view.findViewById(R.id.viewStub);
		preProgressBar = (ProgressBar)view.findViewById(R.id.preProgressBar);
		account = getArguments().getString("find_account", "");
		channelId = getArguments().getString("find_channel", "");
		channelName = getArguments().getString("find_channel_name", "");
		sellerUid = getArguments().getInt("find_seller_uid");
		return view;
	};
	
	/**
	 * Second entry point for the lazy load, for a tab that became visible before its view existed.
	 */
	public void onActivityCreated(
			android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (userVisible && getView() != null && lazyLoaded == false) {
			lazyLoaded = true;
			loadData();
		}
	};
	
	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.chongzhi);
	}
	
	@Override
	public void loadData() {
		// initViews must come right after the inflate, because it sets loadingDialog and gameId,
		// which every request below uses.
		viewStub.inflate();
		initViews();
		preProgressBar.setVisibility(View.GONE);
		// Returns at once if channels were already loaded.
		requestChannelList();
		// Game, channel and account are all known (the account and channel from the arguments), so
		// the account is looked up without user input.
		if (!StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(gameId) && !StringUtils.isEmpty(account)) {
			autoFindStarted = true;
			requestSchInfo();
		}
		
		// A signed-in user's saved accounts are fetched. Their response may start a lookup from
		// the first saved account.
		if (StringUtils.isNotEmpty(SharedPrefs.getToken())) {
			loadingDialog.showMessage(R.string.jiazaizhanghaoxinxi);
			OrderApi orderApi = new OrderApi(this);
			orderApi.requestUserScGameInfo(gameId, "");
		}
		// Signed out with no channel or game: nothing can be looked up, so the search form is
		// shown.
		if (!StringUtils.isNotEmpty(SharedPrefs.getToken()) && (StringUtils.isEmpty(channelId) || StringUtils.isEmpty(gameId))){
			setViewState(STATE_LOADING);
		}
		AppHelper.trackGameEvent("game_info_tabs", gameId, "cz");
	}

	/**
	 * Uses the fields set by the latest lookup. It asks for page 1 with up to 100 items, sorted by
	 * ascending price, so the first grid item, which showProduct(0) selects, is the cheapest.
	 */
	private void requestProductList() {
		loadingDialog.showMessage("加载商品列表");
		
		ProductListRequestParam param = new ProductListRequestParam();
		param.setPackage_code(packageName);
		param.setGame_id(gameId);
		param.setChannel_id(channelId);
		param.setSeller_uid(sellerUid);
		param.setProduct_type_id(String.valueOf(productTypeId));
		param.setSd_account(account);
		param.setStart_no(1);
		param.setPage_size(100);
		List<ProductListOrder> sel_orders = new ArrayList<ProductListOrder>();
		sel_orders.add(new ProductListOrder("price", "ASC"));
		param.setSel_order(sel_orders);//按价格从低到高排序
		new FendedexHttpService(this).submit(
				REQUEST_PRODUCT_LIST, "product.get_product_list", param,
				ProductListModel.class);
	}
	
	/**
	 * packageName and gameId are read from the host activity. Every view is found under getView()
	 * and exists only after the stub has been inflated, and every clickable view is routed to
	 * onClick.
	 */
	private void initViews(){
		loadingDialog = new LoadingDialog(activity);
		packageName = ((GameInfoActivity) activity).packageName;
		gameId = ((GameInfoActivity) activity).gameId;
		defaultTypeCode = "5";
		scrollView = (ScrollView)getView().findViewById(R.id.layout_scroll);
		findLayout = (LinearLayout)getView().findViewById(R.id.layout_find);
		selectChannelLayout = (RelativeLayout) getView().findViewById(R.id.layout_select_channel);
		channelNameText = (TextView)getView().findViewById(R.id.txt_channel_name);
		accountEdit = (AutoCompleteTextView) getView().findViewById(R.id.edt_account);
		findAccountButton = (Button) getView().findViewById(R.id.btn_find_account);
		aboutLayout = (LinearLayout) getView().findViewById(R.id.layout_about);
		buyScButton = (Button) getView().findViewById(R.id.btn_buy_sc);
		moreDaijinquanText = (TextView) getView().findViewById(R.id.txt_show_more_daijinquan);
		findResultLayout = (LinearLayout) getView().findViewById(R.id.layout_find_result);
		haveResultLayout = (LinearLayout) getView().findViewById(R.id.layout_haveresult);
		accountText = (TextView) getView().findViewById(R.id.txt_account);
		changeAccountButton = (Button) getView().findViewById(R.id.btn_change_account);
		accountInfoText = (TextView) getView().findViewById(R.id.txt_account_info);
		productDescText = (TextView) getView().findViewById(R.id.txt_product_desc);
		noDataLayout = (LinearLayout)getView().findViewById(R.id.ll_no_data);
		noDataGameImage = (SimpleDraweeView) getView().findViewById(R.id.no_data_game_image);
		noDataChannelImage = (SimpleDraweeView) getView().findViewById(R.id.no_data_game_channel);
		noDataGameTitle = (TextView) getView().findViewById(R.id.no_data_game_title);
		noDataGameServer = (TextView) getView().findViewById(R.id.no_data_game_server);
		noDataPrice = (TextView) getView().findViewById(R.id.no_data_price);
		noDataDiscount = (TextView) getView().findViewById(R.id.no_data_dis);
		noDataHouxu = (TextView) getView().findViewById(R.id.no_data_houxu);
		proListLayout = (LinearLayout) getView().findViewById(R.id.layout_pro_list);
		miaochongTag = (TextView) getView().findViewById(R.id.txt_tag_miaochong);
		redPkgTag = (TextView) getView().findViewById(R.id.txt_tag_can_use_redpkg);
		discountText = (TextView) getView().findViewById(R.id.txt_discount);
		priceGridView = (NoScrollGridView) getView().findViewById(R.id.gridview_jiner);
		noDataProLayout = (LinearLayout) getView().findViewById(R.id.layout_no_data_pro);
		noDataRelativeLayout = (RelativeLayout) getView().findViewById(R.id.layout_no_data);
		chongzhiTipText = (TextView) getView().findViewById(R.id.txt_chongzhi_tip);
		bottomLayout = (RelativeLayout) getView().findViewById(R.id.layout_bottom);
		totalPriceText = (TextView) getView().findViewById(R.id.total_price);
		numberEdit = (EditText) getView().findViewById(R.id.et_number);
		plusButton = (Button) getView().findViewById(R.id.btn_plus);
		minusButton = (Button) getView().findViewById(R.id.btn_minus);
		buyButton = (Button) getView().findViewById(R.id.buy_button);
		redPkgButton = (Button) getView().findViewById(R.id.btn_get_red_pkg);
		numSelectLayout = (LinearLayout) getView().findViewById(R.id.num_select_layout);
		selectChannelLayout.setOnClickListener(this);
		findAccountButton.setOnClickListener(this);
		buyScButton.setOnClickListener(this);
		moreDaijinquanText.setOnClickListener(this);
		changeAccountButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		redPkgButton.setOnClickListener(this);
		accountEdit.setOnClickListener(this);
		noDataRelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// The promotion card is visible only in the empty state, which is also where
			// promotedProduct is set.
			case R.id.layout_no_data:
				intent = new Intent(activity, ScDetailActivity.class);
				intent.putExtra("packageName", ((GameInfoActivity)activity).packageName);
				intent.putExtra("product_id",promotedProduct.product_id);
				startActivity(intent);
				break;
			case R.id.buy_button:
				buyBtnClick();
				break;
			case R.id.layout_select_channel:
				showChannelDialog();
				break;
			case R.id.edt_account:
				accountEdit.showDropDown();
				break;
			// The form values are copied into the shared fields before findAccount checks them.
			case R.id.btn_find_account:
				account = accountEdit.getText().toString().trim();
				channelName = channelNameText.getText().toString().trim();
				findAccount();
				break;
			case R.id.btn_buy_sc:
				// Switches the host's pager to the other tab when that fragment exists, and
				// otherwise does nothing.
				if (((GameInfoActivity)activity).rechargeScFragment != null) {
					((GameInfoActivity)activity).viewPager.setCurrentItem(((GameInfoActivity)activity).rechargeScFragment.getTabIndex());
				}
				break;
			case R.id.txt_show_more_daijinquan:
				UrlLauncher.openVoucherHelp(getActivity(), "");
				break;
			// Reopens the form filled with the current account and channel, and points
			// selectedChannelIndex at channelId so the channel dialog marks the right row.
			case R.id.btn_change_account:
				scrollView.scrollTo(0, 0);
				findLayout.setVisibility(View.VISIBLE);
				accountEdit.setText(account);
				channelNameText.setText(channelName);
				if (channelItems != null && channelItems.size() > 0) {
					for (ChannelItem item:channelItems) {
						if (item.getChannel_id().equals(channelId)) {
							selectedChannelIndex = channelItems.indexOf(item);
							break;
						}
					}
				}
				break;
			// Never goes below 1, e.g. "1" gives 0 and is clamped back to 1. The total is unit
			// price times count, without the currency sign that showProduct adds.
			case R.id.btn_minus:
				int minusCount = getBuyCount() - 1;
				if (minusCount < 1) {
					minusCount  = 1;
				}
				numberEdit.setText("" + minusCount);
				totalPriceText .setText(priceFormat.format(selectedProduct.product_price*minusCount));
				break;
			// Capped at 99, e.g. "99" gives 100 and becomes 99. A typed "150" likewise drops to
			// 99.
			case R.id.btn_plus:
				int plusCount = getBuyCount() + 1;
				if (plusCount >= 99) {
					plusCount = 99;
				}
				numberEdit.setText("" + plusCount);
				totalPriceText.setText(priceFormat.format(selectedProduct.product_price*plusCount));
				break;
			// The result comes back to onActivityResult with REDPACKET_REQUEST_CODE.
			case R.id.btn_get_red_pkg:
				// setResult asks the red-packet screen to return the chosen packets instead of
				// finishing the purchase itself.
				intent = new Intent(activity, DrawRedpackActivity.class);
				intent.putExtra("price", selectedProduct.product_price);
				intent.putExtra("sellPrice", selectedProduct.sell_price);
				intent.putExtra("productId", selectedProduct.product_id);
				intent.putExtra("setResult", true);
				startActivityForResult(intent, ProductDetailViewHandler.REDPACKET_REQUEST_CODE);
				break;
		}
	}
	
	/**
	 * An empty or non-numeric field falls back to 1. buyCount keeps the parsed value before
	 * clamping, e.g. "0" stores 0 but returns 1, and "abc" stores and returns 1.
	 */
	private int getBuyCount() {
		String countStr = numberEdit.getText().toString();
		int count = 1;
		try {
			count = Integer.parseInt(countStr);
		} catch (Exception e) {
		}
		buyCount = count;
		return count <= 0 ? 1 : count;
	}
	
	@Override
	public void onRequestFinished(int requestId, Object... args) {
		// Runs after every request, so the dialog closes even on request paths that do not dismiss
		// it themselves.
		loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int requestId, Object result, Object... args)
			throws Exception {
		switch (requestId) {
		// Channel items and names are rebuilt together so their indexes match. An empty list
		// leaves the earlier names in place.
		case REQUEST_CHANNEL_LIST:
			loadingDialog.dismiss();
			if (result != null) {
				channelItems.clear();
				channelItems.addAll(((ChannelListModel) result).getChannel_list());
				if (channelItems.size() > 0) {
					channelNames.clear();
					for (int i = 0; i < channelItems.size(); i++) {
						channelNames.add(channelItems.get(i).getChannel_name());
					}
					// Same signed-out condition as in loadData, checked again now that channels
					// are available.
					if (!StringUtils.isNotEmpty(SharedPrefs.getToken()) && (StringUtils.isEmpty(channelId) || StringUtils.isEmpty(gameId))) {
						setViewState(STATE_LOADING);
					}
				}
			}
			break;
		case REQUEST_PRODUCT_LIST:
			loadingDialog.dismiss();
			// Goes on if either list is present. When both are missing the form is shown again.
			if (result != null && (((ProductListModel)result).getGoods_list() != null || ((ProductListModel)result).getPromoted_list() != null)) {
				goodsList.clear();
				promotedList.clear();
				if (((ProductListModel)result).getGoods_list() != null) {
					goodsList.addAll(((ProductListModel)result).getGoods_list());
				}
				if (((ProductListModel)result).getPromoted_list() != null) {
					promotedList.addAll(((ProductListModel)result).getPromoted_list());
				}
				// goodsList is never null here. If it is still empty and the fragment still
				// attached after 3 seconds, the host activity is asked to update its link.
				if (goodsList == null || goodsList.size() == 0) {
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(goodsList != null && goodsList.isEmpty() && getActivity() != null){
								((GameInfoActivity)getActivity()).updateActivityLink();
							}
						}
					}, 3000);
					// With a promotion the first promoted product fills the empty-state card;
					// without one the error state is shown.
					if (promotedList.size() > 0) {
						setViewState(STATE_EMPTY);
						ProductInfoModel product = promotedList.get(0);
                        promotedProduct = promotedList.get(0);
						if(product.game_pic != null && !product.game_pic.equals(""))
							noDataGameImage.setImageURI(Uri.parse(product.game_pic));
						if(product.channel_icon_url != null && !product.channel_icon_url.equals(""))
							noDataChannelImage.setImageURI(Uri.parse(product.channel_icon_url));
						noDataGameTitle.setText(product.product_title);
						noDataPrice.setText("￥" +product.product_price);
						// A discount is shown only strictly between 0 and 10, e.g. 9.5 is shown
						// with the suffix, while 0 and 10 hide the label.
						if(product.product_discount_info > 0.0d && product.product_discount_info < 10.0d){
							noDataDiscount.setVisibility(View.VISIBLE);
							noDataDiscount.setText(product.product_discount_info+"折");
						}else {
							noDataDiscount.setVisibility(View.GONE);
						}

						// An empty server_id shows a fixed label in place of the server name.
						String serverName = TextUtils.isEmpty(product.server_id) ? "全区服通用" : product.server_name;
						noDataGameServer.setText(product.product_subtype_name + "/" + serverName);
						
						// Same range rule as the product discount, applied to the highest
						// follow-up discount.
						if(product.sdc_max_discount_info > 0.0d && product.sdc_max_discount_info < 10.0d){
							noDataHouxu.setVisibility(View.VISIBLE);
							noDataHouxu.setText("(" + FendedexApplication.getInstance().getString(R.string.houxudaichong) + product.sdc_max_discount_info+"折)");
						}else {
							noDataHouxu.setVisibility(View.GONE);
						}
					} else {
						setViewState(STATE_ERROR);
					}
				} else {
					// A new adapter is built on each successful load. Grid clicks go to
					// showProduct, and position 0 is selected at once.
					setViewState(STATE_RESULT);
					rechargeAdapter = new RechargeProductAdapter(activity, goodsList);
					priceGridView.setAdapter(rechargeAdapter);
					rechargeAdapter.setData(goodsList);
					priceGridView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							showProduct(position);
						}
					});
					accountText.setText(account);
					showProduct(0);
				}
			} else {
				setViewState(STATE_LOADING);
			}
			break;
		case REQUEST_SC_ACCOUNT_INFO:
			loadingDialog.dismiss();
			// The server's values replace the local account, channel, seller and type, and the
			// product list is then requested with them.
			SchInfoModel scAccountInfo = (SchInfoModel)result;
			if (scAccountInfo != null) {
				account = scAccountInfo.sc_account;
				channelId = scAccountInfo.channel_id;
				channelName = scAccountInfo.channel_name;
				sellerUid = scAccountInfo.seller_uid;
				productTypeId = scAccountInfo.product_type_id;
				//根据账号请求商品列表
				requestProductList();
			} else {
				setViewState(STATE_ERROR);
			}
			break;
		// Status 0 opens the payment screen with the order id and any red packets attached to the
		// product. Status 2 opens the order chat. Other statuses do nothing here.
		case REQUEST_CREATE_ORDER:
			loadingDialog.dismiss();
			CreateOrderModel createOrderResult = (CreateOrderModel)result;
			int orderStatus = createOrderResult.order_status;
			if (orderStatus == 0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewPayActivity.class);
				intent.putExtra("order_id", createOrderResult.order_id);
				//购买后续代金券代金券使用的
				intent.putExtra("redPacketItemList", (Serializable)selectedProduct.redenvelopes);
				startActivity(intent);
			} else if (orderStatus == 2) {
				UrlLauncher.openOrderChat(getActivity(), createOrderResult.order_id, createOrderResult.order_goods_name, true);
			}
			break;
		// The id comes from OrderApi, so it must not collide with this class's own request ids.
		// Blank account names are left out of the suggestions.
		case OrderApi.GET_USER_SC_GAME_INFO:
			loadingDialog.dismiss();
			if (result != null) {
				accountModels.clear();
				accountModels.addAll((Collection<? extends GetUserSdScGameInfoModel>) result);
				if (accountModels.size() > 0) {
					accountNames.clear();
					for (GetUserSdScGameInfoModel model:accountModels) {
						if(model.getAccount() != null && !model.getAccount().equals(""))
							accountNames.add(model.getAccount());
					}
					if(accountNames != null && accountNames.size() > 0){
						accountEdit.setAdapter(new ArrayAdapter<String>(getActivity(),  R.layout.autocompltetextview, R.id.contentTextView, accountNames));
						accountEdit.setDropDownBackgroundDrawable(new AccountDropdownBackgroundDrawable(this));
					}
					// Without an auto-find the first saved account becomes current and is looked
					// up if game, channel and account are all known; otherwise the form is shown.
					if (!autoFindStarted) {
						channelId = accountModels.get(0).getChannel_id();
						channelName = accountModels.get(0).getChannel_name();
						sellerUid = accountModels.get(0).getSeller_uid();
						account = accountModels.get(0).getAccount();
						if (!StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(gameId) && !StringUtils.isEmpty(account)) {
							requestSchInfo();
						} else {
							setViewState(STATE_LOADING);
						}
					}	
				} else {
					if (!autoFindStarted) {
						setViewState(STATE_LOADING);
					}
				}
			} else  {
				if (!autoFindStarted) {
					setViewState(STATE_LOADING);
				}
			}
			break;
		}
	}

	@Override
	public void onError(int requestId, Exception e, Object... args) {
		loadingDialog.dismiss();
		AppHelper.showToast(e.getMessage());
		switch (requestId) {
		case REQUEST_SC_ACCOUNT_INFO:
			setViewState(STATE_ERROR);
			break;
		case REQUEST_PRODUCT_LIST:
			// Resets the form only if no product was ever shown, so a failed reload keeps the grid
			// already on screen.
			if (selectedProduct == null) {
				setViewState(STATE_LOADING);
			}
			break;
		case OrderApi.GET_USER_SC_GAME_INFO:
			// A failed saved-accounts request falls back to the form only when there is no channel
			// or game to look up.
			if (StringUtils.isEmpty(channelId)||StringUtils.isEmpty(gameId)) {
				setViewState(STATE_LOADING);
			}
			break;	
		}
	}
	
	/**
	 * position indexes goodsList. The red-envelope offer appears only for the first product, and
	 * showRedEnvelopeDialog shows it at most once.
	 */
	final void showProduct(int position) {
		selectedProduct = goodsList.get(position);
		if (position == 0 && selectedProduct.enable_redenvelope && !selectedProduct.alread_take_envelope) {
			showRedEnvelopeDialog(selectedProduct);
		}
		// Non-empty parts are joined with "/", e.g. game G, empty channel, server S gives "G/S".
		String text = selectedProduct.game_name;
		if (!StringUtils.isEmpty(selectedProduct.channel_name)) {
			text = text + "/" + selectedProduct.channel_name;
		}
		if (!StringUtils.isEmpty(selectedProduct.server_name)) {
			text = text + "/" + selectedProduct.server_name;
		}
		accountInfoText.setText(text);
		// Html.fromHtml turns the HTML description into plain text.
		productDescText.setText(Html.fromHtml(selectedProduct.product_info).toString());
		
		if(selectedProduct.product_discount_info > 0.0d && selectedProduct.product_discount_info < 10.0d){
			discountText.setVisibility(View.VISIBLE);
			discountText.setText(StringUtils.formatDouble(selectedProduct.product_discount_info) + getActivity().getString(R.string.zhe));
		}
		else discountText.setVisibility(View.GONE);

		// Shows the unit price. The count field is applied to the total only by plus and minus.
		totalPriceText.setText("￥"+StringUtils.formatDouble(selectedProduct.product_price));
		// second_charge picks both the tag and the text of the tip below the grid.
		if (selectedProduct.second_charge) {
			miaochongTag.setVisibility(View.VISIBLE);
			chongzhiTipText.setText(getActivity().getString(R.string.chongzhiyidaijinquanfangshifafang));
		} else {
			miaochongTag.setVisibility(View.GONE);
			chongzhiTipText.setText(getActivity().getString(R.string.chongzhijianglijiangfafangdaoyishangzhanghao));
		}
		if (selectedProduct.red_envelope_usable) {
			redPkgTag.setVisibility(View.VISIBLE);
		} else {
			redPkgTag.setVisibility(View.GONE);
		}
		// The claim button shows only while the product allows envelopes and none has been taken.
		if (selectedProduct.enable_redenvelope && !selectedProduct.alread_take_envelope) {
			redPkgButton.setVisibility(View.VISIBLE);
		} else {
			redPkgButton.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Each state sets the visibility of the layout groups. Views a state does not touch keep their
	 * last visibility, which is hidden anyway while their parent findResultLayout is gone.
	 */
	private void setViewState(int res){
		switch (res) {
		case STATE_LOADING:
			findLayout.setVisibility(View.VISIBLE);
			aboutLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			findResultLayout.setVisibility(View.GONE);
			proListLayout.setVisibility(View.GONE);
			break;
		case STATE_EMPTY:
			// Fills the form with the current account and channel so the user can correct them
			// next to the promotion.
			accountEdit.setText(account);
			channelNameText.setText(channelName);
			findLayout.setVisibility(View.VISIBLE);
			aboutLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			findResultLayout.setVisibility(View.VISIBLE);
			haveResultLayout.setVisibility(View.GONE);
			noDataProLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			proListLayout.setVisibility(View.GONE);
			break;
		case STATE_ERROR:
			findLayout.setVisibility(View.VISIBLE);
			aboutLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			findResultLayout.setVisibility(View.VISIBLE);
			haveResultLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataProLayout.setVisibility(View.GONE);
			proListLayout.setVisibility(View.GONE);
			break;
		case STATE_RESULT:
			findLayout.setVisibility(View.GONE);
			aboutLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			findResultLayout.setVisibility(View.VISIBLE);
			haveResultLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			proListLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * With no channels yet, a retry request is started instead of the dialog. Picking a row
	 * updates channelId, index and name but starts no lookup; the find button does that.
	 */
	private void showChannelDialog() {
		if ((channelItems.size()) == 0) {
			AppHelper.showToast("没有获取到客户端信息");
			requestChannelList();
		} else {
			final Dialog dialog = new Dialog(activity,
					R.style.MyAlertDialog);
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_select, null);
			dialog.setCancelable(true);
			dialog.setContentView(layout);
			dialog.show();
			ImageButton cancelButton = (ImageButton) layout.findViewById(R.id.cancel_button);
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			SingleChoiceAdapter channelAdapter = new SingleChoiceAdapter(channelNames, getActivity());
			// While the label still shows the please-select text, no row is marked. Otherwise the
			// index is first synced to channelId.
			if (channelNameText.getText().toString().trim().equals(getActivity().getString(R.string.please_select).trim())) {
				channelAdapter.setSelectedIndex(-1);
			} else {
				channelAdapter.setSelectedIndex(selectedChannelIndex);
				if (channelItems != null && channelItems.size() > 0) {
					for (ChannelItem item:channelItems) {
						if (item.getChannel_id().equals(channelId)) {
							selectedChannelIndex = channelItems.indexOf(item);
							break;
						}
					}
				}
				channelAdapter.setSelectedIndex(selectedChannelIndex);
			}
			ListView listView = (ListView) layout.findViewById(R.id.lv_datas);
			listView.setAdapter(channelAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					channelId = channelItems.get(position).getChannel_id();
					selectedChannelIndex = position;
					channelName = channelItems.get(selectedChannelIndex).getChannel_name();
					channelNameText.setText(channelName);
					dialog.dismiss();
				}
			});
		}

	}
	
	/**
	 * Channels are cached after the first success, so later calls return early. The product type
	 * "-1" is passed as is.
	 */
	private void requestChannelList() {
		if (channelItems.size() > 0) {
			return;
		}
		loadingDialog.showMessage("加载客户端列表");
        ChannelListByGameIdParam param = new ChannelListByGameIdParam();
        param.setGame_id(gameId);
        param.setProduct_type_id("-1");
        new FendedexHttpService(this).submit(REQUEST_CHANNEL_LIST,"game.get_game_channel_list", param, ChannelListModel.class);
	}
	
	/**
	 * Checks the channel first, then the account. gameId is not checked here.
	 */
	private void findAccount(){
		if (StringUtils.isEmpty(channelId)) {
			AppHelper.showToast("请选择客户端");
		} else if (StringUtils.isEmpty(account)){
			AppHelper.showToast("请输入您的游戏账号");
		} else {
			requestSchInfo();
		}
	}
	
	/**
	 * Sends the current game, channel and account. Its response is handled under
	 * REQUEST_SC_ACCOUNT_INFO.
	 */
	public void requestSchInfo() { 
        loadingDialog.showMessage("正在查找您的账号");  
        GetSchInfoParam param = new GetSchInfoParam();  
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setGame_account(account);
        new FendedexHttpService(this).submit(REQUEST_SC_ACCOUNT_INFO,
                "order.get_sc_account_info", param,
                SchInfoModel.class);
    }
	
	public void buyBtnClick(){
		AppHelper.trackEvent("app_pay_button");
		// Nothing happens without a valid token. Second-charge products are ordered directly here,
		// and buying one's own product is refused. Other products go to DcBuyActivity with the
		// count in the field.
		getBuyCount();
		if (AppHelper.isTokenValid()) {
			if (selectedProduct.second_charge) {
				if(selectedProduct != null){
                    // Compares the product's seller with the signed-in member.
                    if(selectedProduct.seller_uid == SharedPrefs.getMemberInfo().getUid()){
                        AppHelper.showToast(R.string.cantbuy_yourself_goods);
                    }else if(buyCount < 1){
                        AppHelper.showToast(R.string.please_input_validate_count);
                    }else{
                        createOrder();
                    }
                }else{
                    AppHelper.showToast(R.string.product_data_get_failure);
                }
			} else {
				// The count passed on is the raw buyCount, which may be below 1 when the field
				// holds 0.
				Intent intent = new Intent(activity, DcBuyActivity.class);
				intent.putExtra("product_id", selectedProduct.product_id);
				intent.putExtra("sc_account", account);
				intent.putExtra("count", buyCount);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Parses the count again and clamps it to at least 1. Every order field comes from
	 * selectedProduct except the account, which is the current lookup account.
	 */
	private void createOrder() {
		loadingDialog.showMessage(R.string.order_comiting);
		buyCount = getBuyCount();
		if (buyCount < 1) {
			buyCount = 1;
		}
		CreateOrderParam param = new CreateOrderParam();
		param.order_entrance = "app";
		param.uid= SharedPrefs.getMemberInfo().getUid();
		param.product_id = selectedProduct.product_id;
		param.product_type_id = selectedProduct.product_type_id;
		param.game_server_id = selectedProduct.server_id;
		param.buy_count= buyCount;
		param.setAccount(account);
		new FendedexHttpService(this).submit(REQUEST_CREATE_ORDER, "order.create_order",param, CreateOrderModel.class);
	}
	
	/**
	 * REDPACKET_REQUEST_CODE is the red-packet screen. Once packets come back they are stored on
	 * the product and the purchase continues at once.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ProductDetailViewHandler.REDPACKET_REQUEST_CODE) {
				try {
					// The packets arrive under the "redPacketItemList" extra and are appended to
					// the product's list, creating it if needed. The taken flag hides the claim
					// button the next time this product is shown. A missing extra throws and is
					// only printed.
					List redPacketItemList = (List) data.getExtras().get("redPacketItemList");
					if (redPacketItemList != null && redPacketItemList.size() > 0) {
						if (selectedProduct != null) {
							selectedProduct.alread_take_envelope = true;
							if (selectedProduct.redenvelopes == null) {
								selectedProduct.redenvelopes = new ArrayList<>();
							}
						}
						selectedProduct.redenvelopes.addAll(redPacketItemList);
						// Continues the purchase at once. For second-charge products the packets
						// then go to the payment screen with the order.
						buyBtnClick();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * A null model is ignored. The listener gets this fragment and the product the offer is for.
	 */
	private void showRedEnvelopeDialog(ProductInfoModel model) {
		if (model == null) {
			return;
		}
		if (!redEnvelopeShown) {
			CzHongbaoDialog dialog = new CzHongbaoDialog(getActivity());
			dialog.setListener(new RechargeCzHongbaoListener(this, model));
			dialog.show();
			redEnvelopeShown = true;
		}
	}
}
