/*
 * Floating alert for buying a first-charge account product: the user either picks one of their own
 * accounts when logged in, or picks a channel and types an account that is looked up on the
 * server, and the resulting SchInfoModel drives a product list request whose prices fill a grid. A
 * single FendedexHttpService reports every response back to this object, and onSuccess dispatches
 * on the REQ_* code to fill channel, account and product state. Listener classes in this package
 * write straight into the package-private fields (channelIndex, selectedChannel, schIndex,
 * selectedSch, schAccount) and call showProduct or loadProducts, so those fields are shared state.
 * build must run first, since it looks up every view and starts the channel request; buying uses
 * the product last shown by showProduct and the account last resolved.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.ChannelPickerAlert;
import cn.fendedex.assistant.floatview.adapter.StringGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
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
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductBuyAlert extends FvBaseAlert implements OnClickListener,
		HttpCallback {
	/**
	 * Request codes passed to submit and handed back to onSuccess and onError, letting the one
	 * callback tell the four requests apart.
	 */
	private static final int REQ_CHANNEL_LIST = 17;
	private static final int REQ_PRODUCT_LIST = 18;
	private static final int REQ_SCH_LIST = 19;
	private static final int REQ_SCH_INFO = 20;
	
	private TextView goodsNameView, serverView, goodsDescView, sellerView,
			priceView;
	private LinearLayout moneyLayout, noDataLayout;
	
	private RelativeLayout nowPriceLayout;
	private TextView sdcDescView;
	
	private NoScrollGridView priceGridView;
	private RadioGroup tabGroup;
	TextView selSchView, selChannelView;
	private EditText inputSchEdit;// 输入的账号
	
	LinearLayout selSchLayout, inputSchLayout;
	private LinearLayout gameAndTypeLayout;
	private LinearLayout loginLayout;
	
	EditText accountEdit;
	private Button loginButton;
	private SimpleDraweeView gameImage;
	
	/**
	 * Entry of schList chosen through SchPickListener; only written there.
	 */
	SchInfoModel selectedSch; // 选中的首充号
	/**
	 * Position of selectedSch in schList, also handed to the picker as its initial selection.
	 */
	int schIndex;
	ChannelItem selectedChannel; // 选中的平台
	/**
	 * Position of selectedChannel in channelList, used as the channel picker's initial selection.
	 */
	int channelIndex;

	/**
	 * Set from either a picked or a looked-up account and passed to ProductDetailAlert2 on buy;
	 * null until one of those happens.
	 */
	String schAccount; // 最后选中的首充号
	
	LinearLayout hasLoginFsLayout; // 已登录时显示的布局
	LinearLayout hasLoginLayout;// 未登录时显示的布局
	
	// 商品列表
	private List<ProductInfoModel> goodsList;
	
	private List<ProductListCondition> searchConditions = new ArrayList<ProductListCondition>();// search条件
	
	private List<ProductListOrder> sortOrders = new ArrayList<ProductListOrder>();// order条件
	private List<String> priceTexts = new ArrayList<String>(); // 价格列表
	
	int startNo = 1;
	List<SchInfoModel> schList = new ArrayList<SchInfoModel>(); // 首充号列表
	/**
	 * Kept index-aligned with schList: the REQ_SCH_LIST response clears and rebuilds it from each
	 * entry's sc_account, and SchPickListener uses the picked index into schList.
	 */
	List<String> schNames = new ArrayList<String>(); // 首充号列表
	
	/**
	 * Replaced by the server's list on REQ_CHANNEL_LIST; channelNames gets one name per entry in
	 * the same order so a picker index reads back the matching ChannelItem.
	 */
	List<ChannelItem> channelList = new ArrayList<ChannelItem>(); // 渠道列表
	List<String> channelNames = new ArrayList<String>(); // 渠道名称列表
	
	private String packageCode, gameId, productTypeId;
	Handler handler;
	FendedexHttpService httpClient;
	
	/**
	 * Only stores arguments and creates the HTTP client bound to this callback; no view exists
	 * until build runs. productTypeId is fixed to "5", the same type id requestChannelList sends.
	 */
	public ProductBuyAlert(Context context, String packageCode, String gameId, Handler handler) {
		super(context);
		this.packageCode = packageCode;
		this.gameId = gameId;
		productTypeId = "5";
		this.handler = handler;
		httpClient = new FendedexHttpService(this);
	}

	@Override
	public void build() {
		inflateLayout(R.layout.fv_product_sdc);

		// 按照价格升序
		ProductListOrder productNameOrder = new ProductListOrder("price", "ASC");
		// This first order is replaced by loadProducts, which clears sortOrders and adds the same
		// price-ascending order before every product request.
		sortOrders.add(productNameOrder);
		
		findViewById(R.id.fv_back)
				.setOnClickListener(new BackClickListener2(this));

		// 九宫格图区域的gridView
		priceGridView = (NoScrollGridView) findViewById(R.id.fv_gridview_price);
		
		// 商品详情数据控件
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		goodsDescView = (TextView) findViewById(R.id.goods_desc);
		sellerView = (TextView) findViewById(R.id.seller_view);
		serverView = (TextView) findViewById(R.id.server);
		priceView = (TextView) findViewById(R.id.fv_product_price);
		moneyLayout = (LinearLayout) findViewById(R.id.money);
		
		nowPriceLayout = (RelativeLayout) findViewById(R.id.fv_now_price);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		
		// 立即购买
		findViewById(R.id.fv_btn_buy).setOnClickListener(this);
		
		selSchView = (TextView) findViewById(R.id.tv_select_sch);
		selChannelView = (TextView) findViewById(R.id.tv_select_channel);
		inputSchEdit = (EditText) findViewById(R.id.et_input_sch);
		
		selSchLayout = (LinearLayout) findViewById(R.id.sel_sch_layout);
		inputSchLayout = (LinearLayout) findViewById(R.id.input_sch_layout);
		
		gameAndTypeLayout = (LinearLayout) findViewById(R.id.layout_game_and_type);
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		
		sdcDescView = (TextView) findViewById(R.id.sdc_desc);
		gameImage = (SimpleDraweeView) findViewById(R.id.game_image);
		loginButton = (Button) findViewById(R.id.btn_login);
		
		loginButton.setOnClickListener(this);
		
		findViewById(R.id.btn_search).setOnClickListener(this);
		
		selSchView.setOnClickListener(this);
		selChannelView.setOnClickListener(this);
		
		hasLoginFsLayout = (LinearLayout) findViewById(R.id.ll_has_login_fs);
		hasLoginLayout = (LinearLayout) findViewById(R.id.ll_has_login);
		
		// 绑定按钮组事件
		bindTabListener();
		
		// 请求渠道列表
		requestChannelList();
	}
	
	/**
	 * A non-empty stored token counts as logged in: the account list is requested and the
	 * logged-in layout shown; otherwise the other layout is shown and nothing is requested. Runs
	 * whenever the alert becomes visible and when the select tab is checked, so the list can be
	 * requested more than once.
	 */
	protected void refreshLoginState() {
		if (!StringUtils.isEmpty(SharedPrefs.getToken())) { // 登录用户可查找首充号
			requestSchList(); // 查找登录用户的首充账号
			hasLoginFsLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);
		} else {
			hasLoginFsLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 绑定按钮组事件
	 */
	private void bindTabListener() {
		tabGroup = (RadioGroup) findViewById(R.id.group_tab);
		
		tabGroup.setOnCheckedChangeListener(new SellModeListener(this));
	}
	
	/**
	 * 请求渠道列表
	 */
	private void requestChannelList() {
		ChannelListByGameIdParam param = new ChannelListByGameIdParam();
		param.setGame_id(gameId);
		param.setProduct_type_id("5");
		
		// The response arrives in onSuccess under REQ_CHANNEL_LIST; a failure reaches onError's
		// default branch, which closes the alert.
		httpClient.submit(REQ_CHANNEL_LIST, "game.get_game_channel_list", param, ChannelListModel.class);
	}
	
	/**
	 * 请求首充号列表
	 */
	private void requestSchList() {
		SchListByGameIdAndUidParam param = new SchListByGameIdAndUidParam();
		param.setGame_id(gameId);
		// Reads the uid from stored member info; in this class it is called only from
		// refreshLoginState after the token check.
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		
		httpClient.submit(REQ_SCH_LIST, "order.get_sc_account_list", param, SchListByGameIdAndUidModel.class);
	}
	
	/**
	 * 显示指定序号的商品
	 */
	final void showProduct(int index) {
		// index must lie within goodsList; callers pass 0 after a non-empty product response, or a
		// tapped grid position, and the grid holds one cell per goodsList entry.
		nowPriceLayout.setVisibility(View.VISIBLE);
		
		selectedProduct = goodsList.get(index);
		goodsNameView.setText(selectedProduct.product_title);
		String serverName = TextUtils.isEmpty(selectedProduct.server_id) 
				? "全区服通用" : selectedProduct.server_name;
		
		// Products without a server_id apply to every server, so the fixed label replaces
		// server_name; e.g. subtype "A" with an empty server_id shows "A/全区服通用".
		serverView.setText(selectedProduct.product_subtype_name + "/" + serverName);
		// product_info is parsed as HTML and reduced to plain text so markup tags do not appear in
		// the TextView.
		goodsDescView.setText(Html.fromHtml(selectedProduct.product_info)
				.toString());

		if (StringUtils.isNotEmpty(selectedProduct.seller_shop_name)) {
			sellerView.setText("所属商家：" + selectedProduct.seller_shop_name);
			sellerView.setVisibility(View.VISIBLE);
		} else {
			sellerView.setVisibility(View.GONE);
		}
		
		// The detail shows product_price, while the grid cells are built from
		// product_original_price.
		priceView.setText("￥" + selectedProduct.product_price);
		String gamePic;
		// A missing picture becomes an empty string so Uri.parse always receives a non-null value.
		if (goodsList.get(index).game_pic != null) {
			gamePic = goodsList.get(index).game_pic;
		} else {
			gamePic = "";
		}
		
		gameImage.setImageURI(Uri.parse(gamePic));
	}
	
	/**
	 * 加载首充商品列表
	 */
	void loadProducts(SchInfoModel schInfo) {
		// Hides the description, shows a game/channel/account header, then asks for up to 100
		// products from the first page for the account's channel and seller; the grid is filled
		// later in onSuccess under REQ_PRODUCT_LIST.
		sdcDescView.setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.tv_game_and_type)).setText(
				schInfo.game_name + "/" + schInfo.channel_name + "/" + schInfo.sc_account);
		
		gameAndTypeLayout.setVisibility(View.VISIBLE);
		
		// Clearing first keeps exactly one price-ascending order however many times products are
		// loaded.
		sortOrders.clear();
		ProductListOrder priceOrder = new ProductListOrder("price", "ASC");
		sortOrders.add(priceOrder);
		
		showToast("加载商品列表");

		ProductListRequestParam param = new ProductListRequestParam();
		param.setPackage_code(packageCode);

		param.setGame_id(gameId);
		param.setChannel_id(schInfo.channel_id);
		param.setSeller_uid(schInfo.seller_uid);
		param.setProduct_type_id(productTypeId);
		param.setStart_no(1);
		param.setPage_size(100);
		param.setSel_where(searchConditions);
		param.setSel_order(sortOrders);

		httpClient.submit(REQ_PRODUCT_LIST, "product.get_product_list", param,
				ProductListModel.class);
	}
	
	private void showRetryAlert() {
		// Opens RechargeFirstAlert, used both when the account lookup fails and when it returns no
		// data.
		openAlert(new RechargeFirstAlert(getContext(), handler));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			AppHelper.isTokenValid();
			break;
		case R.id.btn_search: // 搜索首充号
			searchSch();
			break;
		case R.id.tv_select_sch: // 选择首充号
			pickSch();
			break;
		case R.id.tv_select_channel:
			pickChannel();
			break;
		case R.id.fv_btn_buy:
			AppHelper.trackEvent("fv_shouchonghaodetail_button");
			
			// No token means not logged in: a TOKEN_EXPIRED broadcast goes out through the
			// application context, and is skipped when that context is null.
			if (StringUtils.isEmpty(SharedPrefs.getToken())) {
				Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
				if (AppContext.context != null) {
					AppContext.context.sendBroadcast(intent);
				}
			} else {
				// A user may not buy their own listing, decided by comparing the product's seller
				// uid with the stored member uid; otherwise the detail alert opens with the
				// product id and the resolved account.
				if (selectedProduct.seller_uid == SharedPrefs.getMemberInfo()
						.getUid()) {
					AppHelper.showToast("不允许购买自己的商品");
				} else {
					// 当前是商品详情
					openAlert(new ProductDetailAlert2(getContext(),
							selectedProduct.product_id, schAccount));
				}
			}
			break;
		}
	}
	
	/**
	 * 按所选渠道和输入的账号查找首充号
	 */
	private void searchSch() {
		// Checks run in order: a channel must be picked, then the typed account must be non-empty;
		// only then is the lookup sent, answered under REQ_SCH_INFO.
		if (selectedChannel == null) {
			AppHelper.showToast("请选择客户端");
		} else if ("".equals(inputSchEdit.getText().toString())) {
			AppHelper.showToast("请输入您购买的首充号");
		} else {
			showToast("正在查找您的账号");
			
			GetSchInfoParam param = new GetSchInfoParam();
			param.setGame_id(gameId);
			param.setChannel_id(selectedChannel.getChannel_id());
			param.setGame_account(inputSchEdit.getText().toString());
			
			httpClient.submit(REQ_SCH_INFO, "order.get_sc_account_info", param, SchInfoModel.class);
		}
	}
	
	private void pickSch() {
		// An empty name list means the account request has not succeeded or returned nothing, so
		// no picker opens.
		if (schNames.size() == 0) {
			AppHelper.showToast("没有获取到首充号信息");
		} else {
			ChannelPickerAlert picker = new ChannelPickerAlert(getContext(), "选择首充号", schNames, schIndex);
			picker.setOnChannelPickedListener(new SchPickListener(this));
			openAlert(picker);
		}
	}
	
	private void pickChannel() {
		if (channelNames.size() == 0) {
			AppHelper.showToast("没有获取到客户端信息");
		} else {
			// The picker starts at the last chosen index; ChannelPickListener writes the new index
			// and ChannelItem back.
			ChannelPickerAlert picker = new ChannelPickerAlert(getContext(), "选择首充号", channelNames, channelIndex);
			picker.setOnChannelPickedListener(new ChannelPickListener(this));
			openAlert(picker);
		}		
	}
	
	/**
	 * Nothing to do when a request ends; loading is hidden in onSuccess for product lists and at
	 * the top of onError.
	 */
	@Override
	public void onRequestFinished(int requestCode, Object... customObjs) {
	}
	
	@Override
	public void onSuccess(int requestCode, Object data, Object... customObjs)
			throws Exception {
		
		switch (requestCode) {
		case REQ_CHANNEL_LIST:
			ChannelListModel channelListModel = (ChannelListModel) data;
			if (channelListModel != null) {
				// The response list replaces channelList; names are appended in the same order so
				// picker positions line up with it.
				channelList = channelListModel.getChannel_list();
				if (channelList != null) {
					for (int i = 0; i < channelList.size(); i++) {
						channelNames.add(channelList.get(i).getChannel_name());
					}
				}
			}
			break;
		case REQ_PRODUCT_LIST: // 商品列表
			hideLoading();
			
			ProductListModel productList = (ProductListModel) data;
			goodsList = productList.getGoods_list();
			// The adapter is created over priceTexts before the list is cleared and refilled, and
			// gets the list again through setItems once it holds one text per product.
			productAdapter = new StringGridAdapter(getContext(), priceTexts);
			priceGridView.setAdapter(productAdapter);
			
			priceTexts.clear();
			// A missing or empty list shows the no-data layout and hides both the price grid area
			// and the detail price.
			if (goodsList == null || goodsList.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				moneyLayout.setVisibility(View.GONE);
				nowPriceLayout.setVisibility(View.GONE);
				
				AppHelper.showToast("商品数据为空");
			} else {
				noDataLayout.setVisibility(View.GONE);
				for (int i = 0; i < goodsList.size(); i++) {
					// Each cell shows the original price as text, e.g. 12.5 becomes "12.5"; text i
					// matches goodsList item i, which ProductItemClickListener3 relies on.
					double product_original_price = goodsList.get(i).product_original_price;
					priceTexts.add(String.valueOf(product_original_price));
				}
				
				moneyLayout.setVisibility(View.VISIBLE);
				
				productAdapter.setItems(priceTexts);
				// 点击价格切换商品
				priceGridView
						.setOnItemClickListener(new ProductItemClickListener3(this));
				
				// 显示第一个商品的详情
				showProduct(0);
			}
			break;
		case REQ_SCH_INFO: // 获取首充号
			SchInfoModel schInfo = (SchInfoModel) data;
			
			if (schInfo != null) {
				// A found account becomes the one used for buying and at once drives the product
				// request; null data goes to the retry alert like a failed lookup.
				schAccount = (schInfo.sc_account);
				
				loadProducts(schInfo);
			} else {
				showRetryAlert();
			}
			break;
		case REQ_SCH_LIST:
			SchListByGameIdAndUidModel schList = (SchListByGameIdAndUidModel) data;
			if (schList != null) {
				// The response list replaces schList, possibly with null; schNames is emptied and
				// then rebuilt only from a non-null list.
				this.schList = schList.sc_account_list;
				// 名称列表与首充号列表保持一一对应
				schNames.clear();
				if (this.schList != null) {
					for (int i = 0; i < this.schList.size(); i++) {
						schNames.add(this.schList.get(i).sc_account);
					}
				}
			}
			break;
		}
	}
	
	@Override
	public void onError(int requestCode, Exception exception,
			Object... customObjs) {
		// A failed account lookup opens the retry alert. Any other failure toasts the message and
		// calls close().
		hideLoading();
		
		switch (requestCode) {
		case REQ_SCH_INFO:
			showRetryAlert();
			break;
		default:
			AppHelper.showToast(exception.getMessage());
			close();
			break;
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// The login state is re-read each time the alert becomes visible, so after logging in
		// elsewhere the layouts update and the login button hides on return.
		if (visibility == View.VISIBLE) {
			refreshLoginState();
			
			if (StringUtils.isEmpty(SharedPrefs.getToken())) {
				loginButton.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Package-private so ProductItemClickListener3 can mark the tapped cell; replaced on every
	 * product response.
	 */
	StringGridAdapter productAdapter;
	
	/**
	 * Set by showProduct and read by the buy button.
	 */
	private ProductInfoModel selectedProduct; // 选中的商品

}
