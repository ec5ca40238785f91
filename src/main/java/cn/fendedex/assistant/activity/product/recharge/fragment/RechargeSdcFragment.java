/*
 * Shows a lazily built page where a user picks or types a first-charge game account and then buys
 * a product for it. Views are inflated from a ViewStub only when the fragment is both visible and
 * has a view, and all requests go through one FendedexHttpService that calls back into onSuccess
 * or onError with a request code. When a login token exists, the account list is fetched first and
 * merged with local SDK login records. An account is then auto-selected, which saves the search
 * history and requests the product list. That list fills a price grid and selects the first
 * product, or shows one promoted product when nothing matches. Manual lookups need a channel
 * chosen from a list loaded after the account list, and buying starts DcBuyActivity with the
 * chosen product and account.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.DcBuyActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.ProductDetailViewHandler;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter2;
import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.entity.product.SdcSearchHistoryBean;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.ProductApi;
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
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首冲号代冲
 *
 */
public class RechargeSdcFragment extends BaseProductFragment implements
		View.OnClickListener, HttpCallback {

	/**
	 * Created in initViews over the included detail layout; selectProduct rebinds it to each newly
	 * chosen product.
	 */
	ProductDetailViewHandler productDetailHandler;
	// 请求码
	private static final int CHANNEL_LIST_REQUEST = 17;
	/**
	 * Request codes must stay distinct, because onSuccess and onError branch on
	 * them.
	 */
	private static final int PRODUCT_LIST_REQUEST = 18;
	/**
	 * Fetches every first-charge account stored for the logged-in uid and this game.
	 */
	private static final int SCH_LIST_REQUEST = 19;
	/**
	 * Looks up one account that the user typed, together with the chosen channel.
	 */
	private static final int SCH_INFO_REQUEST = 20;

	/**
	 * Created in initViews, so it is null until loadData has run; every request path shows it
	 * before submitting.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Passes this fragment as the HttpCallback, so every response of every request comes back
	 * through the switch in onSuccess or onError.
	 */
	FendedexHttpService requestClient;
	/**
	 * Index into productList of the shown product; onActivityResult reads it to find the product
	 * that receives red packets.
	 */
	int selectedIndex;
	/**
	 * Replaced on each product list response, and may be null when the response has no goods list.
	 */
	List<ProductInfoModel> productList;

	private RelativeLayout nowPriceLayout;
	private LinearLayout moneyLayout;
	private LinearLayout noDataLayout;
	private LinearLayout sdcTipLayout;
	private LinearLayout liuchengLayout;
	private LinearLayout shuizhuFlowLayout;

	private TextView productDescView;// 商品描述
	private TextView selectPriceView;
	private NoScrollGridView priceGridView;

	/**
	 * Cleared and refilled on each product list response; only its first entry is ever displayed.
	 */
	private List<ProductInfoModel> promotedList = new ArrayList<ProductInfoModel>(); // 推荐商品列表

	PriceGridAdapter2 priceAdapter;
	private List<ProductListCondition> productConditions = new ArrayList<ProductListCondition>();
	/**
	 * Reset in showSchInfo to a single price-ascending order, so repeated searches do not stack
	 * orders.
	 */
	private List<ProductListOrder> productOrders = new ArrayList<ProductListOrder>();
	/**
	 * Shared with priceAdapter and filled in productList order, so a grid position is also an
	 * index into productList.
	 */
	private List<String> priceTexts = new ArrayList<String>();

	/**
	 * Copied from the host activity's packageName and sent with each product list request.
	 */
	private String packageCode;// 代充包标示
	private String productTypeId;// 商品类型
	/**
	 * Taken from the host activity; it keys the search history rows and is sent with every
	 * request.
	 */
	public String gameId;// 游戏id
	/**
	 * Stays null until selectProduct runs; buyProduct does nothing while it is null.
	 */
	private ProductInfoModel selectedProduct;
	/**
	 * Set in onAttach and cast to GameInfoActivity in several places, so the fragment only works
	 * inside that activity.
	 */
	Activity hostActivity;

	TextView gameAndTypeView;

	/**没有发现相应的商品*/
	private SimpleDraweeView noDataGameImage;//游戏图片
	private TextView noDataGameTitle;//游戏名称
	private TextView noDataPrice;//价格
	private TextView noDataDiscount;//折扣信息
	private TextView noDataServer;//支持的区服
	private TextView noDataHouxu;//续充
	private TextView dcDiscountView;//代充折扣信息
	private RelativeLayout noDataRootLayout;
	private SimpleDraweeView noDataChannelImage;//所在的客户端
	private LinearLayout noDataProLayout;

	private Button gotoDcButton;// 返回普通代充

	private SchListByGameIdAndUidModel schListResult;

	TextView productSzDescView;
	TextView productSzHelpView;
	TextView szDjqNoticeView;

	LinearLayout hasLoginFsLayout;
	LinearLayout hasLoginLayout;
	Button loginButton;
	Button confirmButton;

	SchInfoModel schInfo;


	/**
	 * Channel used for manual lookups; it is preselected from history when the channel list
	 * arrives, otherwise set from the channel dialog.
	 */
	ChannelItem selectedChannel;
	/**
	 * Account sent to DcBuyActivity as sc_account; set both by list selection and by a successful
	 * manual lookup.
	 */
	String selectedSchAccount;

	LinearLayout gameAndTypeLayout;

	/**
	 * Switches between choosing a saved account and typing one; it is forced to the input tab when
	 * there is no token or no saved account.
	 */
	RadioGroup tabGroup;

	// 点击按钮
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the search, select, channel and confirm views all register this
		// fragment as their listener in initViews.
		switch (v.getId()) {
		case R.id.btn_search:
			searchSchAccount();
			break;
		case R.id.btn_login:
			AppHelper.isTokenValid();
			break;
		case R.id.tv_select_sch:
			showSchListDialog();
			break;
		case R.id.tv_select_channel:
			showChannelListDialog();
			break;
		case R.id.positiveButton:
			AppHelper.trackEvent("click_shouchongdaichongdetail_button");
			buyProduct();
			break;
		case R.id.btn_goto_dc:
			// Jumps the host ViewPager to the tab of rechargeCzFragment, and does nothing when
			// that fragment does not exist.
			if (((GameInfoActivity) hostActivity).rechargeCzFragment != null)
				((GameInfoActivity) hostActivity).viewPager.setCurrentItem(((GameInfoActivity) hostActivity).rechargeCzFragment.getTabIndex());
			break;
		default:
			break;
		}
	}

	/**
	 * A channel must be chosen and the field must not be empty; the answer then arrives in the
	 * SCH_INFO_REQUEST branch.
	 */
	private void searchSchAccount() {
		if (selectedChannel == null) {
			AppHelper.showToast("请选择客户端");
			return;
		}

		if ("".equals(inputSchEdit.getText().toString())) {
			AppHelper.showToast("请输入您购买的首充号");
			return;
		}

		// The dialog is dismissed in onRequestFinished, onSuccess and onError, so any
		// outcome clears it.
		loadingDialog.show("正在查找您的账号");
		String channelId = selectedChannel.getChannel_id();
		String schAccount = inputSchEdit.getText().toString();
		GetSchInfoParam param = new GetSchInfoParam();
		param.setGame_id(gameId);
		param.setChannel_id(channelId);
		param.setGame_account(schAccount);
		// The SCH_INFO_REQUEST branches of onSuccess and onError read this param back from args[1]
		// to check its channel id.
		requestClient.submit(SCH_INFO_REQUEST, "order.get_sc_account_info",
				param, SchInfoModel.class);
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	private ViewStub viewStub;
	private ProgressBar preProgressBar;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building dialogs, intents and the loading dialog, and for reaching
		// GameInfoActivity fields.
		this.hostActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the stub and a progress bar exist at first; the full content replaces the stub in
		// loadData.
		View view = inflater.inflate(R.layout.fragment_recharge_sdc_lazy, null);
		viewStub = (ViewStub) view.findViewById(R.id.viewStub);
		preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);

		// getArguments() must not be null here. A missing game_account key gives null, which later
		// code treats like an empty account.
		savedAccount = getArguments().getString("game_account");
		mustSelectFirst = getArguments().getBoolean("mustSelectFirst", false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Covers the case where the fragment became visible before its view existed;
		// setUserVisibleHint covers the other order, and lazyLoaded keeps loadData to one run.
		if (visibleToUser && getView() != null && !lazyLoaded) {
			lazyLoaded = true;
			loadData();
		}
	}
	
	@Override
	public void loadData() {
		// ViewStub.inflate works only once because the stub leaves its parent, which is why
		// callers check lazyLoaded first.
		viewStub.inflate();
		// Must follow the inflate, because initViews finds every view through getView() inside the
		// inflated content.
		initViews();
		preProgressBar.setVisibility(View.GONE);
		updateLoginState();
		// The account list is keyed by the logged-in uid, so it is only requested when a token
		// exists.
		if (StringUtils.isNotEmpty(SharedPrefs.getToken())) {
			requestSchList();
		}
		AppHelper.trackGameEvent("game_info_tabs", gameId, "sdc");
	}

	/**
	 * Finds every view, wires the listeners and reads the values it needs from GameInfoActivity
	 * and from the stored app config.
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(hostActivity);
		requestClient = new FendedexHttpService(this);

		packageCode = ((GameInfoActivity) hostActivity).packageName;
		// The same fixed type id is also used by requestChannelList and by the detail handler.
		productTypeId = "5"; // 商品类型
		gameId = ((GameInfoActivity) hostActivity).gameId;// 游戏id

		priceGridView = (NoScrollGridView) getView()
				.findViewById(R.id.gridview_jiner);
		productDescView = (TextView) getView().findViewById(R.id.product_desc);
		nowPriceLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_now_price);

		selectPriceView = (TextView) getView().findViewById(R.id.select_price);
		moneyLayout = (LinearLayout) getView().findViewById(R.id.money);
		noDataLayout = (LinearLayout) getView().findViewById(R.id.ll_no_data);

		gameAndTypeView = (TextView) getView().findViewById(
				R.id.tv_game_and_type);
		szDjqNoticeView = (TextView) getView().findViewById(R.id.tv_sz_djq_notice);

		productSzDescView = (TextView) getView().findViewById(
				R.id.product_sz_desc);
		productSzHelpView = (TextView) getView().findViewById(
				R.id.product_sz_help);
		productSzHelpView.setOnClickListener(new RechargeSdcShareListener(this));

		schSelectView = (TextView) getView().findViewById(R.id.tv_select_sch);
		channelSelectView = (TextView) getView().findViewById(
				R.id.tv_select_channel);
		inputSchEdit = (EditText) getView().findViewById(R.id.et_input_sch);
		selSchLayout = (LinearLayout) getView().findViewById(R.id.sel_sch_layout);
		inputSchLayout = (LinearLayout) getView().findViewById(
				R.id.input_sch_layout);

		gameAndTypeLayout = (LinearLayout) getView().findViewById(
				R.id.layout_game_and_type);
		sdcTipLayout = (LinearLayout) getView().findViewById(
				R.id.layout_sdc_tip);
		liuchengLayout = (LinearLayout) getView().findViewById(
				R.id.layout_liucheng_sdc);
		shuizhuFlowLayout = (LinearLayout) getView().findViewById(
				R.id.layout_liucheng_sdc_shuizhu);

		hasLoginFsLayout = (LinearLayout) getView().findViewById(
				R.id.ll_has_login_fs);
		hasLoginLayout = (LinearLayout) getView().findViewById(
				R.id.ll_has_login);
		loginButton = (Button) getView().findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		Button search = (Button) getView().findViewById(R.id.btn_search);
		search.setOnClickListener(this);
		schSelectView.setOnClickListener(this);
		channelSelectView.setOnClickListener(this);

		gotoDcButton = (Button) getView().findViewById(R.id.btn_goto_dc);
		gotoDcButton.setOnClickListener(this);

		noDataGameImage= (SimpleDraweeView) getView().findViewById(R.id.no_data_game_image);
		noDataGameTitle = (TextView) getView().findViewById(R.id.no_data_game_title);
		noDataPrice = (TextView) getView().findViewById(R.id.no_data_price);
		noDataDiscount = (TextView) getView().findViewById(R.id.no_data_dis);
		noDataServer = (TextView) getView().findViewById(R.id.no_data_game_server);
		noDataHouxu = (TextView) getView().findViewById(R.id.no_data_houxu);
		noDataChannelImage = (SimpleDraweeView) getView().findViewById(R.id.no_data_game_channel);
		noDataRootLayout = (RelativeLayout) getView().findViewById(R.id.layout_no_data);
		noDataProLayout =(LinearLayout) getView().findViewById(R.id.layout_no_data_pro);
		dcDiscountView = (TextView) getView().findViewById(R.id.tv_normal_dc_discount);//代充折扣信息

		confirmButton = (Button) getView().findViewById(R.id.positiveButton);
		confirmButton.setOnClickListener(this);

		tabGroup = (RadioGroup) getView().findViewById(R.id.group_tab);
		tabGroup.setOnCheckedChangeListener(new RechargeSdcRadioListener(this));

		// Without a token the account list is never requested, so the page starts on the manual
		// input tab.
		if(StringUtils.isEmpty(SharedPrefs.getToken())){
			tabGroup.check(R.id.radio_input);
		}

		// feedbackDuoku becomes true only for a positive config value; it later decides which
		// buttons the not-found dialog offers.
		AppConfigData appConfig = SharedPrefs.getAppConfig();
		if (appConfig != null) {
			if (appConfig.feedback_duoku > 0) {
				feedbackDuoku = true;
			}
		}

		LinearLayout layout_product_detail = (LinearLayout)getView().findViewById(R.id.include_product_detail);
		productDetailHandler = new ProductDetailViewHandler(getActivity(),layout_product_detail, "5");
	}

	/**
	 * 更新登录状态
	 */
	protected void updateLoginState() {
		// Until loadData has run, the login views are still null. onResume can get here first,
		// so this guard must stay.
		if (!lazyLoaded) {
			return;
		}
		// Logged out shows the login button and its layout; logged in shows the other layout
		// instead.
		if (StringUtils.isEmpty(SharedPrefs.getToken())) {
			loginButton.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.VISIBLE);
			hasLoginFsLayout.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.GONE);
			hasLoginFsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求游戏账号列表
	 */
	private boolean schListLoading = false;


	@Override
	public void onResume() {
		super.onResume();
		updateLoginState();
		// Requires lazyLoaded because requestSchList uses the loading dialog, which exists only
		// after initViews.
		if (StringUtils.isNotEmpty(SharedPrefs.getToken())&&lazyLoaded) {
			requestSchList();
		}

	}

	/**
	 * Set only when the channel response is non-null; after that requestChannelList sends nothing.
	 */
	private boolean channelListLoaded = false;

	/**
	 * Called only after a non-empty account list arrives; the matching result lands in the
	 * CHANNEL_LIST_REQUEST branch.
	 */
	final void requestChannelList() {
		if (!channelListLoaded) {
			loadingDialog.show("加载客户端列表");

			ChannelListByGameIdParam param = new ChannelListByGameIdParam();
			param.setGame_id(gameId);
			param.setProduct_type_id("5");
			requestClient.submit(CHANNEL_LIST_REQUEST,
					"game.get_game_channel_list", param,
					ChannelListModel.class);
		}
	}

	private void requestSchList() {
		// A second call while a request is in flight, or after a non-empty result, sends nothing.
		if (!schListLoading) {
			schListLoading = true;
			loadingDialog.show("加载首充号信息");

			SchListByGameIdAndUidParam param = new SchListByGameIdAndUidParam();
			param.setGame_id(gameId);
			param.setUid(SharedPrefs.getMemberInfo().getUid());
			requestClient.submit(SCH_LIST_REQUEST,
					"order.get_sc_account_list", param,
					SchListByGameIdAndUidModel.class);
		}
	}

	/**
	 * 选择商品
	 *  @param position
	 *
	 */
	final void selectProduct(int position) {
		// position must be a valid index into productList; grid clicks and onActivityResult both
		// pass indexes built in productList order.
		selectedIndex = position;
		selectedProduct = productList.get(position);

		productDetailHandler.bindProduct(getActivity(), selectedProduct);

		nowPriceLayout.setVisibility(View.VISIBLE);
		// Html.fromHtml followed by toString drops the markup and keeps only the plain text.
		productDescView.setText(Html.fromHtml(selectedProduct.product_info)
				.toString());

		// 是否首充秒充
		if (selectedProduct.second_charge) {
			// Joins string resources with the voucher count and the voucher value; for example 3
			// vouchers and a value of 10 put "3" and then "10" between the matching resource
			// texts.
			productSzDescView.setText(getString(R.string.shimiaochongshangpin)
					+ selectedProduct.voucher_num
					+ getString(R.string.ge)
					+ getString(R.string.gongyou) + selectedProduct.voucher
					+ getString(R.string.yuan)+ getString(R.string.daijinquandengluyouxi)
			);
			productSzDescView.setVisibility(View.VISIBLE);
			productSzHelpView.setVisibility(View.VISIBLE);
		} else {
			productSzDescView.setVisibility(View.GONE);
			productSzHelpView.setVisibility(View.GONE);
		}

		selectPriceView.setText("￥" + selectedProduct.product_price);
		// liuchengLayout is hidden in both branches; the shuizhu flow shows only for second-charge
		// products.
		if(selectedProduct.second_charge){
			liuchengLayout.setVisibility(View.GONE);
			shuizhuFlowLayout.setVisibility(View.VISIBLE);
		}else{
			liuchengLayout.setVisibility(View.GONE);
			shuizhuFlowLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Shared by list selection and manual lookup: shows the account summary, saves it as this
	 * game's history, then requests its products.
	 */
	void showSchInfo(SchInfoModel schInfoModel) {

		sdcTipLayout.setVisibility(View.GONE);

		// Shown as game/channel/account, for example "G/C/acc".
		gameAndTypeView.setText(schInfoModel.game_name + "/"
				+ schInfoModel.channel_name + "/" + schInfoModel.sc_account);
		gameAndTypeLayout.setVisibility(View.VISIBLE);
		if(schInfoModel.is_shuizhu_product){
			szDjqNoticeView.setVisibility(View.VISIBLE);
		}else{
			szDjqNoticeView.setVisibility(View.GONE);
		}

		productOrders.clear();
		ProductListOrder productOrder = new ProductListOrder(
				"price", "ASC");
		productOrders.add(productOrder);

		// Saved before the product list comes back, so the account is remembered even if the
		// product request fails.
		saveSearchHistory(schInfoModel.channel_id, schInfoModel.sc_account);

		loadingDialog.show("加载商品列表");
		ProductListRequestParam reqParam = new ProductListRequestParam();
		reqParam.setPackage_code(packageCode);
		reqParam.setGame_id(gameId);
		reqParam.setChannel_id(schInfoModel.channel_id);
		reqParam.setSeller_uid(schInfoModel.seller_uid);
		reqParam.setProduct_type_id(productTypeId);
		// Asks for a single page of up to 100 products; no further pages are requested.
		reqParam.setStart_no(1);
		reqParam.setPage_size(100);// 分页大小,也可以理解成一次性获取的数据大小
		reqParam.setSel_where(productConditions);
		reqParam.setSd_account(schInfoModel.sc_account);
		reqParam.setSel_order(productOrders);
		loadingDialog.show();
		requestClient.submit(PRODUCT_LIST_REQUEST,
				"product.get_product_list", reqParam,
				ProductListModel.class);
	}

	/**
	 * Stops when no product is chosen, when the product is the user's own listing, or when there
	 * is no token.
	 */
	private void buyProduct() {
		if (selectedProduct == null) {
			return;
		}



		if (selectedProduct.seller_uid == SharedPrefs.getMemberInfo().getUid()) {
			AppHelper.showToast("不能购买您自己发布的商品");
			return;
		}

		// Without a token this broadcasts the TOKEN_EXPIRED action and returns; when
		// AppContext.context is null it only returns.
		if(StringUtils.isEmpty(SharedPrefs.getToken())){
			Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
			if(AppContext.context!=null){
				AppContext.context.sendBroadcast(intent);
			}
			return;
		}
		// The buy screen gets the product id and the selected first-charge account.
		Intent intent = new Intent(hostActivity, DcBuyActivity.class);
		intent.putExtra("product_id", selectedProduct.product_id);
		intent.putExtra("sc_account", selectedSchAccount);
		startActivity(intent);
	}

	/**
	 * 保存查询首充号-----》游戏才区分 根据当前的游戏id找出 相应的数据保存下来
	 *
	 * @param channelId
	 * @param schAccount
	 */
	private void saveSearchHistory(String channelId, String schAccount) {
		try {
			List<SdcSearchHistoryBean> list = DataSupport.where("gameId=?",gameId).find(SdcSearchHistoryBean.class);
			if(list!=null&&list.size()>0){
				SdcSearchHistoryBean history = list.get(0);
				history.setChannelId(channelId);
				history.setAccount(schAccount);
				// Writes the changed fields to the row with the id of the row just read.
				history.update(history.getId());
			}else {
				SdcSearchHistoryBean bean = new SdcSearchHistoryBean();
				bean.setGameId(gameId);
				bean.setChannelId(channelId);
				bean.setAccount(schAccount);
				bean.save();
			}
		} catch (Exception e) {
			Logger.error("SDC", "doSearch", e.getMessage());
		}
	}

	/**
	 * The dialog cannot be cancelled with back, so it closes through the close button or the item
	 * listener; the current selectedSchIndex is pre-checked.
	 */
	private void showSchListDialog() {
		if (schNames.size() == 0) {
			AppHelper.showToast("没有获取到首充号信息");
			return;
		}

		final Dialog dialog = new Dialog(hostActivity,
				R.style.MyAlertDialog);
		View rootView = LayoutInflater.from(hostActivity).inflate(
				R.layout.dialog_select, null);

		dialog.setCancelable(false);
		dialog.setContentView(rootView);
		dialog.show();

		ImageButton closeButton = (ImageButton) rootView
				.findViewById(R.id.cancel_button);
		closeButton.setOnClickListener(new RechargeSdcDismissListener(this,
				dialog));

		final SingleChoiceAdapter adapter = new SingleChoiceAdapter(schNames,
				getActivity());
		adapter.setSelectedIndex(selectedSchIndex);
		ListView lv = (ListView) rootView.findViewById(R.id.lv_datas);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new RechargeSdcItemClickListener2(this,
				adapter, dialog));
	}

	/**
	 * Same dialog shape as the account picker, built over channelNames and pre-checked at
	 * selectedChannelIndex.
	 */
	private void showChannelListDialog() {

		if (channelNames.size() == 0) {
			AppHelper.showToast("没有获取到客户端信息");
			return;
		}

		final Dialog dialog = new Dialog(hostActivity,
				R.style.MyAlertDialog);
		View rootView = LayoutInflater.from(hostActivity).inflate(
				R.layout.dialog_select, null);

		dialog.setCancelable(false);
		dialog.setContentView(rootView);
		dialog.show();

		ImageButton closeButton = (ImageButton) rootView
				.findViewById(R.id.cancel_button);
		closeButton
				.setOnClickListener(new RechargeSdcCloseListener(this, dialog));
		final SingleChoiceAdapter adapter = new SingleChoiceAdapter(
				channelNames, getActivity());
		adapter.setSelectedIndex(selectedChannelIndex);
		ListView lv = (ListView) rootView.findViewById(R.id.lv_datas);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new RechargeSdcChannelClickListener(this,
				adapter, dialog));
	}


	@Override
	public void onRequestFinished(int requestCode, Object... args) {
		loadingDialog.dismiss();
	}

	@SuppressWarnings({"unused"})
	@Override
	public void onSuccess(int requestCode, Object model, Object... args)
			throws Exception {
		loadingDialog.dismiss();

		// Each branch casts model to the type that was passed to submit for that request code.
		switch (requestCode) {
		case CHANNEL_LIST_REQUEST:
			ChannelListModel channelListModel = (ChannelListModel) model;

			String lastChannelId = "";
			String lastAccount = "";

			// Reads this game's saved channel and account so the matching channel can be
			// preselected and the account refilled.
			List<SdcSearchHistoryBean> list = DataSupport.where("gameId=?",gameId).find(SdcSearchHistoryBean.class);
			if(list!=null&&list.size()>0){
				lastChannelId = list.get(0).getChannelId();
				lastAccount = list.get(0).getAccount();
			}

			if (channelListModel != null) {
				channelList = channelListModel.getChannel_list();
				if (channelList != null) {
					// Rebuilt in channelList order, so a dialog position also indexes channelList.
					if (channelNames.size() > 0) {
						channelNames.clear();
					}
					for (int i = 0; i < channelList.size(); i++) {
						channelNames.add(channelList.get(i).getChannel_name());
						if (lastChannelId.equals(channelList.get(i).getChannel_id())) {
							selectedChannel = channelList.get(i);
							channelSelectView.setText(selectedChannel.getChannel_name());
							// Refills the field with the account last saved for this game.
							inputSchEdit.setText(lastAccount);
						}
					}
				}

				channelListLoaded = true;
			}
			break;
		case PRODUCT_LIST_REQUEST:
			ProductListModel productListModel = (ProductListModel) model;
			productList = productListModel.getGoods_list();

			promotedList.clear();
			if (productListModel.getPromoted_list() != null) {
				promotedList.addAll(productListModel.getPromoted_list());
			}
			// A new adapter is bound on each response over the shared priceTexts list, which is
			// then cleared and refilled.
			priceAdapter = new PriceGridAdapter2(hostActivity,priceTexts);
			priceGridView.setAdapter(priceAdapter);
			priceTexts.clear();
			//没有商品的显示相似的一些商品
			if (productList == null || productList.size() == 0) {// 没有账号个性的商品，显示提示
				noDataLayout.setVisibility(View.VISIBLE);
				moneyLayout.setVisibility(View.GONE);
				nowPriceLayout.setVisibility(View.GONE);
				liuchengLayout.setVisibility(View.GONE);
				Handler handler = new Handler();
				Runnable runnable = new RechargeSdcOutOfStockRunnable(this);
				handler.postDelayed(runnable, 3000);
				if(promotedList.size()>0){//有推荐的商品
					noDataProLayout.setVisibility(View.VISIBLE);
					final ProductInfoModel promoted = promotedList.get(0);

					if (promoted.game_pic != null&&!promoted.game_pic.equals("")) {//游戏图片
						noDataGameImage.setImageURI(Uri.parse(promoted.game_pic));
					}
					if(promoted.channel_icon_url!=null&&!promoted.channel_icon_url.equals("")){//客户端图片
						noDataChannelImage.setImageURI(Uri.parse(promoted.channel_icon_url));
					}
					noDataGameTitle.setText(promoted.product_title);//游戏名称
					noDataPrice.setText("￥"+promoted.product_price);//价格
					// Shown only when strictly between 0 and 10; for example 8.5 shows "8.5折",
					// while 0 or 10 hides the text.
					if(promoted.product_discount_info>0 && promoted.product_discount_info < 10){//折扣信息
						noDataDiscount.setVisibility(View.VISIBLE);
						noDataDiscount.setText(promoted.product_discount_info+"折");
					}else {
						noDataDiscount.setVisibility(View.GONE);
					}
					String serverName = "";
					// An empty server_id is shown with the all-servers text instead of a server
					// name.
					if(TextUtils.isEmpty(promoted.server_id)){
						serverName="全区服通用";
					}else{
						serverName=promoted.server_name;
					}
					noDataServer.setText(promoted.product_subtype_name+"/"+serverName);

					if(promoted.sdc_max_discount_info >0 && promoted.sdc_max_discount_info< 10){//续充
						noDataHouxu.setVisibility(View.VISIBLE);
						noDataHouxu.setText("("+FendedexApplication.getInstance().getString(R.string.houxudaichong)+promoted.sdc_max_discount_info+"折)");
					}else {
						noDataHouxu.setVisibility(View.GONE);
					}

					noDataRootLayout.setOnClickListener(new RechargeSdcScDetailClickListener(this,promoted));

					// Uses the same range rule as the product discount: strictly between 0 and 10.
					if(productListModel.getDc_discount()>0 && productListModel.getDc_discount()<10){//点击普通代充------折扣信息
						dcDiscountView.setText(productListModel.getDc_discount()+FendedexApplication.getInstance().getString(R.string.zhe_qi));
						dcDiscountView.setVisibility(View.VISIBLE);
					}else {
						dcDiscountView.setVisibility(View.GONE);
					}
				}else {
					noDataProLayout.setVisibility(View.GONE);
				}

			} else {// 有账号信息的，显示列表
				noDataLayout.setVisibility(View.GONE);
				// Each entry is the original price as text; for example 100.0 becomes "100.0".
				for (int i = 0; i < productList.size(); i++) {
					double price = productList.get(i).product_original_price;
					priceTexts.add(price+"");
				}
				moneyLayout.setVisibility(View.VISIBLE);
				priceAdapter.setPrices(priceTexts);

				priceGridView.setOnItemClickListener(new RechargeSdcItemClickListener(this));
				// Always selects the first product, so a price is shown without any tap.
				selectProduct(0);
			}

			break;
		case SCH_LIST_REQUEST:
			// A null or empty result clears the loading flag so a later onResume can retry, and
			// leaves schList and the dialog names unchanged.
			if (model==null||((SchListByGameIdAndUidModel) model).sc_account_list == null
					||((SchListByGameIdAndUidModel) model).sc_account_list.size() <= 0) {// 后台查到没有首充号信息
				schListLoading = false;
				break;
			}

			schListResult = (SchListByGameIdAndUidModel) model;// 该uid下的首充列表

			if (schListResult != null) {
				// Server accounts come first; local login records are appended after them.
				schList.clear();
				schList.addAll(schListResult.sc_account_list);
			}
			if (schListResult.sc_account_list.size() > 0)
				requestChannelList();

			// 获取玩家登陆的首充号
			String sdkChannelId = SharedPrefs.getSdkChannelId();
			String sdkChannelName = SharedPrefs.getSdkChannelName();
			// One SchInfoModel is built per local login record for this game.
			List<SdkLoginHistory> sdkLoginHistorys = LocalDataStore
					.getSdkLoginHistory(gameId);

			// 添加本地游戏的登陆账号记录
			if (sdkLoginHistorys != null && sdkLoginHistorys.size() > 0) {
				for (int i = 0; i < sdkLoginHistorys.size(); i++) {
					SdkLoginHistory sdkLoginHistoryData = sdkLoginHistorys
							.get(i);
					SchInfoModel schInfoModel = new SchInfoModel();
					schInfoModel.sc_account = sdkLoginHistoryData.getAccount();
					schInfoModel.game_id = sdkLoginHistoryData.getGameId();
					schInfoModel.game_name = sdkLoginHistoryData.getGameName();
					schInfoModel.channel_id = sdkChannelId;
					schInfoModel.channel_name = sdkChannelName;
					schInfoModel.timestamp = sdkLoginHistoryData.getTimestamp();
					schList.add(schInfoModel);
				}
			}

			// 处理首充号名称
			if (schList != null) {
				// Rebuilt in schList order, so a dialog position also indexes schList.
				schNames.clear();
				for (int i = 0; i < schList.size(); i++) {
					SchInfoModel schInfoModel = schList.get(i);
					String info = schInfoModel.sc_account;
					// For account "abc" with channel "X" and a timestamp, the entry is "abc （X）"
					// followed by a line with the last login date as yyyy-MM-dd.
					if (StringUtils.isNotEmpty(schInfoModel.channel_name)) {
						info += " （" + schInfoModel.channel_name + "）";
					}
					if (schInfoModel.timestamp > 0) {
						// The timestamp is read as milliseconds since the epoch, as Date(long)
						// expects.
						SimpleDateFormat dateFormat = new SimpleDateFormat();
						dateFormat.applyPattern("yyyy-MM-dd");
						info += "\n最后登录:"
								+ dateFormat.format(new Date(
										schInfoModel.timestamp));
					}
					schNames.add(info);
				}

			}

			// Without any account the page switches to manual input; otherwise one account is
			// always selected, which starts a product request.
			if (schList == null || schList.size() == 0) {// 没有保存的首充号信息 尝试切换到输入首充号
				tabGroup.check(R.id.radio_input);
			} else {



					// When no account was passed in, the account last saved for this game is used
					// instead.
					if (savedAccount == null || savedAccount.equals("")) {// 如果外部没有传进来的参数尝试自己从本地获取
						//读取最后一次成功保存的首充记录
						List<SdcSearchHistoryBean> list2 = DataSupport.where("gameId=?", gameId).find(SdcSearchHistoryBean.class);
						if (list2 != null && list2.size() > 0) {
							savedAccount = list2.get(0).getAccount();
						}
					}

					boolean isSelected = false;
				if (savedAccount != null && !savedAccount.equals("")) {

					// mustSelectFirst skips the match, so the first account is chosen.
					if(!mustSelectFirst) {
						for (SchInfoModel schInfoModel : schList) {
							if (schInfoModel.sc_account.equals(savedAccount)) {
								isSelected = true;
								selectSchAccount(schList.indexOf(schInfoModel), schInfoModel);
								break;
							}
						}
					}
				}

				// Falls back to index 0 when nothing matched or matching was skipped.
				if (!isSelected) selectSchAccount(0, schList.get(0));

			}

			// Marks the list as handled; later onResume calls then skip the request.
			schListLoading = true;

			break;
		case SCH_INFO_REQUEST:// 查询首充号信息
			// A null model means no account was found, and the not-found dialog is shown instead
			// of products.
			SchInfoModel infoModel = (SchInfoModel) model;
			if (infoModel != null) {
				selectedSchAccount = infoModel.sc_account;
				// 设置代充或者商品信息
				showSchInfo(infoModel);
			} else {
				GetSchInfoParam getSchInfoParam = (GetSchInfoParam)args[1];
				// The two-button dialog is offered only for channel id "7" and only when
				// feedbackDuoku is true.
				if(getSchInfoParam.getChannel_id().equals("7")){
					showFirstChargeDialog(feedbackDuoku);
				}else {
					showFirstChargeDialog(false);
				}

			}

			break;
		case ProductApi.SHOP_FEEDBACK:// 反馈结果
			// The model for this request code is a Boolean.
			boolean result = (Boolean) model;
			if (result) {
				AppHelper.showToast("反馈成功,我们会尽快让商家上架商品!");
			}else{
				AppHelper.showToast("反馈失败!");
			}
			break;
		default:
			break;
		}


	}

	/**
	 * The index is stored before the null check, so the dialog reopens at that position even when
	 * the model is null.
	 */
	private void selectSchAccount(int position, SchInfoModel schInfoModel) {
		selectedSchIndex = position;
		if (schInfoModel == null) {
			AppHelper.showToast("请选择您的首充号");
			return;
		}

		schSelectView.setText(schInfoModel.sc_account);
		selectedSchAccount = schInfoModel.sc_account;

		// 设置代充或者商品信息
		showSchInfo(schInfoModel);
	}

	@Override
	public void onError(int requestCode, Exception ex, Object... args) {
		loadingDialog.dismiss();

		switch (requestCode) {
		case SCH_INFO_REQUEST:// 查询首充号信息
			// A failed lookup shows the same dialog as a lookup that found nothing.
			GetSchInfoParam getSchInfoParam = (GetSchInfoParam)args[1];
			if(getSchInfoParam.getChannel_id().equals("7")){
				showFirstChargeDialog(feedbackDuoku);
			}else {
				showFirstChargeDialog(false);
			}
			break;
		case SCH_LIST_REQUEST:
			// Clears the flag so the next onResume can request the list again.
			schListLoading = false;
			AppHelper.showToast(ex.getMessage());
			break;
		case ProductApi.SHOP_FEEDBACK:
			AppHelper.showToast("投诉失败!"+ex.getMessage());
			break;
		default:
			AppHelper.showToast(ex.getMessage());
			break;
		}
	}

	/**
	 * 显示首充号提示对话框
	 */
	private void showFirstChargeDialog(boolean enableRecharge) {
		final Dialog dialog = new Dialog(hostActivity,
				R.style.MyAlertDialog);
		View rootView = LayoutInflater.from(hostActivity).inflate(
				R.layout.dialog_default_style, null);

		dialog.setCancelable(false);
		dialog.setContentView(rootView);
		dialog.show();

		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setText("提示");
		ImageView img_tip = (ImageView) rootView.findViewById(R.id.img_tip);
		img_tip.setVisibility(View.VISIBLE);
		TextView contentText = (TextView) rootView
				.findViewById(R.id.content_text);
		contentText.setGravity(Gravity.LEFT);
		contentText.setText(R.string.recharge_first_content);

		ImageButton cancelButton = (ImageButton) rootView
				.findViewById(R.id.cancel_button);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new RechargeSdcCancelListener(this,dialog));

		Button positiveButton = (Button) rootView
				.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) rootView
				.findViewById(R.id.negativeButton);
		// With enableRecharge both buttons show with their own listeners; otherwise the positive
		// button is hidden and the negative one takes its text.
		if(enableRecharge){
			positiveButton.setText("购买首充号");
			positiveButton.setOnClickListener(new RechargeSdcGameTabListener(this, dialog));
			negativeButton.setText("多酷升级到百度");
			negativeButton.setOnClickListener(new RechargeSdcPurchaseListener(this, dialog));
		}else{
			positiveButton.setVisibility(View.GONE);
			negativeButton.setText("购买首充号");
			negativeButton.setOnClickListener(new RechargeSdcTabResetListener(this,dialog));
		}

	}

	/**
	 * Set in initViews from the app config, and read only when choosing the not-found dialog
	 * buttons.
	 */
	private boolean feedbackDuoku = false;
	/**
	 * Overwritten in onCreateView by the game_account argument, and can be filled from history in
	 * the account list branch.
	 */
	private String savedAccount = "";
	/**
	 * Read from the arguments; when true, the account list branch skips matching savedAccount.
	 */
	private boolean mustSelectFirst = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// REDPACKET_REQUEST_CODE carries the chosen red packets. They are attached to the product
			// at selectedIndex, and the product is re-bound and bought again.
			if (requestCode == ProductDetailViewHandler.REDPACKET_REQUEST_CODE) {
				List selectedItemList = (List) data
						.getExtras().get("redPacketItemList");

				if(selectedItemList!=null&&selectedItemList.size()>0){
					// The red packets go to the product at selectedIndex, which is marked as
					// having taken them.
					ProductInfoModel productInfoModel = productList.get(selectedIndex);
					productInfoModel.alread_take_envelope = true;
					if(productInfoModel!=null&&productInfoModel.redenvelopes==null){
						productInfoModel.redenvelopes = new ArrayList<>();
					}
					// Appended to any packets already on the product, and the list is created
					// first when it is null.
					productInfoModel.redenvelopes.addAll(selectedItemList);
					// Rebinds the detail views with the packets, then retries the purchase.
					selectProduct(selectedIndex);
					buyProduct();
				}

			}
		}
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.shouchonghaodaichong);
	}

	/**
	 * Widgets for the two modes: choosing a saved account, or typing an account with a chosen
	 * channel.
	 */
	TextView channelSelectView;
	EditText inputSchEdit;
	LinearLayout selSchLayout;
	LinearLayout inputSchLayout;
	TextView schSelectView;

	/**
	 * channelList and channelNames run in parallel; the same index refers to the same channel.
	 */
	List<ChannelItem> channelList = new ArrayList<ChannelItem>();
	List<String> channelNames = new ArrayList<String>();
	/**
	 * Pre-checks the channel dialog; it is updated outside this class.
	 */
	int selectedChannelIndex = 0;

	/**
	 * schList and schNames run in parallel; a dialog position maps to schList.
	 */
	List<SchInfoModel> schList = new ArrayList<SchInfoModel>();
	List<String> schNames = new ArrayList<String>();
	int selectedSchIndex = 0;

	/**
	 * Mirrors the last visibility hint so onActivityCreated can start the lazy load.
	 */
	private boolean visibleToUser = false;
	/**
	 * Set just before loadData runs; it guards against a second stub inflate and keeps
	 * updateLoginState and onResume away from views that are not yet found.
	 */
	private boolean lazyLoaded = false;

	/**
	 * Starts the lazy load when the fragment becomes visible after its view exists;
	 * onActivityCreated handles the opposite order.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		
		if(isVisibleToUser&&getView()!=null && !lazyLoaded){
			lazyLoaded = true;
			loadData();
		}
	}

}
