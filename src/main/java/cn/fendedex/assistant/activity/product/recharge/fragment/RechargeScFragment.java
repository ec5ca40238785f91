/*
 * Lazily builds a paged, filterable product list for one game and fetches its pages from the
 * "product.get_product_list" service. The view starts as a stub with a progress bar. The first
 * time the fragment is both visible and has a view, loadData inflates the stub, initViews reads
 * the arguments and wires three child panels (subtype, price section, shop filter), and page 1 is
 * requested. Each panel callback rebuilds the shared conditions and sortOrders lists or the seller
 * id, resets pageNo to 1 and requests again, while canLoad and reloadPending keep a single request
 * in flight. onSuccess replaces or appends rows, advances pageNo and sets the pull mode from how
 * full the page was.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.RechargeListAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RechargeScFragment extends BaseProductFragment implements
		View.OnClickListener, GameInfoActivity.BackPressListener, GameChannelScFragment.ScChannelSelectListener,
		RechargeGamePriceSectionFragment.PriceSectionListener, ShopFilterFragment.ShopFilterListener, HttpCallback {

	/**
	 * Only when type is 1 does initViews read subTypeId, subTypeName and sellerUid from the
	 * arguments.
	 */
	int type;
	public String packageName;
	public String gameId;
	public String channelId;
	String subTypeId;
	String subTypeName;
	String gameName;
	String channelName;
	/**
	 * Seller filter, sent only when above zero, so the default 0 and the -1 from the shop panel's
	 * clear button both mean no seller filter.
	 */
	int sellerUid;
	Activity activity;
	ImageView scrollUpView;
	View noMoreView;
	PullToRefreshListView pullRefreshList;
	ListView productListView;
	ImageView priceArrowView;
	private ImageView channelArrowView;
	private TextView currentChannelView;
	private TextView priceContentView;
	private LinearLayout channelLayout;
	private LinearLayout priceSectionLayout;
	private RechargeGamePriceSectionFragment priceSectionFragment;
	public GameChannelScFragment channelFragment;
	public ShopFilterFragment shopFilterFragment;
	private TextView currentShopView;
	private RelativeLayout shopOptionLayout;
	private RelativeLayout channelOptionLayout;
	private RelativeLayout priceOptionLayout;
	private LinearLayout shopFilterLayout;
	private TranslateAnimation slideInAnim, slideOutAnim;
	private View emptyView;
	/**
	 * True while no list request is in flight. requestProductList sets it false, and the success
	 * and error paths set it back.
	 */
	private boolean canLoad;
	/**
	 * Set when filters change while a request is in flight. The reply to that request is then
	 * discarded, and page 1 is requested again with the current filters.
	 */
	private boolean reloadPending;
	/**
	 * pageNo is the next page to fetch, starting at 1. pageSize (20) also decides whether a
	 * further page may exist.
	 */
	int pageNo, pageSize;
	private FendedexHttpService dataRequest;
	private LoadingDialog loadingDialog;
	private List<ProductInfoModel> pageProducts;
	/**
	 * All rows loaded so far; it backs listAdapter and is cleared when page 1 arrives.
	 */
	List<ProductInfoModel> products;
	private RechargeListAdapter listAdapter;
	/**
	 * Where-conditions sent with every request; panel callbacks clear and rebuild this list in
	 * place.
	 */
	private List<ProductListCondition> conditions;
	List<ProductListOrder> sortOrders;
	private ProductInfoModel selectedProduct;
	/**
	 * The subtype condition is kept apart, so onPriceSelected can rebuild conditions without
	 * losing the chosen subtype.
	 */
	private ProductListCondition subtypeCondition, priceCondition;
	private String subtypeName;
	private ViewStub viewStub;
	private ProgressBar preProgressBar;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 这里如果都是执行一次的话, 两处可能都要判断，所以用成员变量做标志
		if (isVisibleToUser && getView() != null && !sectionLoaded) {
			sectionLoaded = true;
			loadData();
		}
	}

	/**
	 * startPage 0 makes the first page number 1, and canLoad starts true so that the first request
	 * can go out.
	 */
	public RechargeScFragment() {
		startPage = 0;
		pageNo = startPage + 1;
		pageSize = 20;
		canLoad = true;
	}

	private final int startPage;
	private boolean channelChosen = false;
	private boolean sectionLoaded = false;
	/**
	 * Set once the user picks the "-1" subtype; from then on onSuccess may show the server's "all"
	 * name in the channel label.
	 */
	private boolean allSubtypes = false;
	/**
	 * The shop list is requested once, after the first successful page, using the subtype id the
	 * server returned.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_recharge_sc_lazy, container,
				false);
		// The stub holds the real content; it is inflated only in loadData.
		viewStub = (ViewStub) view.findViewById(R.id.viewStub);
		preProgressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
		return view;
	}

/* 这里如果都是执行一次的话, 两处可能都要判断，所以用成员变量做标志 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers the case where the visibility hint was set before the view existed.
		if (getUserVisibleHint() && getView() != null && !sectionLoaded) {
			sectionLoaded = true;
			loadData();
		}
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.shouchonghao);
	}

	@Override
	public void loadData() {
		// A ViewStub can be inflated only once, because the stub leaves its parent when inflated;
		// sectionLoaded keeps loadData from running twice.
		viewStub.inflate();
		initViews();

		// The default ordering is price ascending, matching the first row selected in the price
		// panel.
		priceContentView.setText(R.string.jiage_congdidaogao);
		ProductListOrder order = new ProductListOrder("price", "ASC");
		sortOrders.add(order);
		priceArrowView.setImageResource(R.drawable.indicator_up_icon);

		// When the arguments name a subtype (type 1), the first request is filtered by it and its
		// name is shown.
		if (StringUtils.isNotEmpty(subTypeId)) {
			currentChannelView.setText(subTypeName);
			subtypeCondition = new ProductListCondition("product_subtype_id",
					"EQ", subTypeId);
			conditions.add(subtypeCondition);
		}
		pageNo = 1;
		requestProductList();
		AppHelper.trackGameEvent("game_info_tabs", gameId, "sc");
	}

	/**
	 * Reads the arguments and creates the request helper, the animations, the child panels and the
	 * list. getArguments must not be null, and the stub must already be inflated, since every
	 * lookup goes through getView().
	 */
	private void initViews() {
		Bundle bundle = getArguments();
		packageName = bundle.getString("packageName");
		gameId = bundle.getString("gameId");
		channelId = bundle.getString("channelId");
		type = bundle.getInt("type", 0);
		if (1 == type) {
			subTypeId = bundle.getString("subTypeId");
			subTypeName = bundle.getString("subTypeName");
			// A missing seller id becomes -1, which requestProductList treats as no seller filter.
			sellerUid = bundle.getInt("sellerUid", -1);
		}

		loadingDialog = new LoadingDialog(activity);
		dataRequest = new FendedexHttpService(this);

		// These lists are created here, so loadData can add to them only after this call.
		sortOrders = new ArrayList<ProductListOrder>();
		conditions = new ArrayList<ProductListCondition>();

		scrollUpView = (ImageView) getView()
				.findViewById(R.id.sc_up_view);
		scrollUpView.setOnClickListener(this);

		// Slides a panel from one own height above into place (Y goes from -1.0 to 0).
		slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInAnim.setDuration(200);
		// Slides a panel from its place to one own height above (Y goes from 0 to -1.0).
		slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

		slideOutAnim.setDuration(200);
		// Only the slide-out has the listener, so the arrow icons are refreshed after a panel
		// closes.
		slideOutAnim.setAnimationListener(animListener);

		// The null checks keep a single instance of each child fragment for this fragment object;
		// the listener is rebound either way.
		if (channelFragment == null) {
			channelFragment = new GameChannelScFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.sc_game_channel_layout, channelFragment).commit();
		}
		channelFragment.setListener(this);

		currentChannelView = (TextView) getView().findViewById(
				R.id.sc_current_channel_view);
		channelArrowView = (ImageView) getView().findViewById(
				R.id.sc_channel_arrow_view);
		priceArrowView = (ImageView) getView()
				.findViewById(R.id.sc_price_arrow_view);

		channelOptionLayout = (RelativeLayout) getView().findViewById(
				R.id.sc_channel_option_layout);
		channelOptionLayout.setOnClickListener(this);
		channelLayout = (LinearLayout) getView().findViewById(
				R.id.sc_game_channel_layout);

		if (priceSectionFragment == null) {
			priceSectionFragment = new RechargeGamePriceSectionFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.sc_game_price_layout, priceSectionFragment).commit();
		}
		priceSectionFragment.setListener(this);
		priceSectionLayout = (LinearLayout) getView().findViewById(
				R.id.sc_game_price_layout);
		priceContentView = (TextView) getView().findViewById(
				R.id.sc_price_content_view);
		priceOptionLayout = (RelativeLayout) getView().findViewById(
				R.id.sc_price_option_layout);
		priceOptionLayout.setOnClickListener(this);

		if(shopFilterFragment == null) {
			shopFilterFragment = new ShopFilterFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.sc_shopfilter_layout, shopFilterFragment).commit();
		}
		shopFilterFragment.setListener(this);
		shopFilterLayout = (LinearLayout) getView().findViewById(R.id.sc_shopfilter_layout);
		shopOptionLayout = (RelativeLayout) getView().findViewById(R.id.sc_shop_option_layout);
		currentShopView = (TextView) getView().findViewById(R.id.sc_current_shop_view);
		shopOptionLayout.setOnClickListener(this);

		products = new ArrayList<ProductInfoModel>();
		listAdapter = new RechargeListAdapter(activity, products);
		pullRefreshList = (PullToRefreshListView) getView().findViewById(
				R.id.sc_pull_refresh_list);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		// The list starts with pull-down only. onSuccess switches it to BOTH when a full page
		// arrives, which enables pull-up for the next page.
		pullRefreshList.setMode(Mode.PULL_FROM_START);
		pullRefreshList.setOnRefreshListener(new RechargeScRefreshListener(this));
		pullRefreshList.setOnScrollListener(new ScPullScrollListener(this));
		pullRefreshList.setOnLastItemVisibleListener(new RechargeScHeaderListener(this));
		pullRefreshList.setOnItemClickListener(new RechargeScItemClickListener(this));
		productListView = pullRefreshList.getRefreshableView();
		noMoreView = LayoutInflater.from(activity).inflate(
				R.layout.no_more_data_layout, null);

		// The footer is added before setAdapter, which ListView before API 19 requires, and
		// noMoreView starts hidden.
		LinearLayout footer = new LinearLayout(activity);
		footer.addView(noMoreView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		productListView.addFooterView(footer);
		noMoreView.setVisibility(View.GONE);
		productListView.setAdapter(listAdapter);
		emptyView = LayoutInflater.from(activity).inflate(
				R.layout.include_no_data, null);
		// The empty view is attached to the list only by onSuccess or onError, once a reply shows
		// there are no rows.
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sc_up_view:
			try {
				// Scrolls the list back to its first row; any exception thrown here is ignored.
				productListView.setSelection(0);
			} catch (Exception e) {
			}
			break;
		// The panels behave as exclusive drop-downs: opening one closes any other open panel, and
		// tapping the tab of the open panel closes it.
		case R.id.sc_channel_option_layout:
			if (channelLayout.getVisibility() == View.VISIBLE) {
				channelLayout.startAnimation(slideOutAnim);
				channelLayout.setVisibility(View.GONE);
			} else {
				if (priceSectionLayout.getVisibility() == View.VISIBLE) {
					priceSectionLayout.startAnimation(slideOutAnim);
					priceSectionLayout.setVisibility(View.GONE);
				}
				if(shopFilterLayout.getVisibility() == View.VISIBLE) {
					shopFilterLayout.startAnimation(slideOutAnim);
					shopFilterLayout.setVisibility(View.GONE);
				}
				// Subtypes are requested from the channel panel each time it opens.
				channelFragment.loadSubtypes(gameId);

				channelLayout.setVisibility(View.VISIBLE);
				channelLayout.startAnimation(slideInAnim);
			}
			break;
		case R.id.sc_price_option_layout:
			if (priceSectionLayout.getVisibility() == View.VISIBLE) {
				priceSectionLayout.startAnimation(slideOutAnim);
				priceSectionLayout.setVisibility(View.GONE);

			} else {
				// 其他面板收起
				if (channelLayout.getVisibility() == View.VISIBLE) {
					channelLayout.startAnimation(slideOutAnim);
					channelLayout.setVisibility(View.GONE);
				}
				if(shopFilterLayout.getVisibility() == View.VISIBLE) {
					shopFilterLayout.startAnimation(slideOutAnim);
					shopFilterLayout.setVisibility(View.GONE);
				}
				priceSectionLayout.setVisibility(View.VISIBLE);
				priceSectionLayout.startAnimation(slideInAnim);
			}
			break;
		case R.id.sc_shop_option_layout:
			if(shopFilterLayout.getVisibility() == View.VISIBLE) {
				shopFilterLayout.startAnimation(slideOutAnim);
				shopFilterLayout.setVisibility(View.GONE);
			} else {
				if (channelLayout.getVisibility() == View.VISIBLE) {
					channelLayout.startAnimation(slideOutAnim);
					channelLayout.setVisibility(View.GONE);
				}
				if(priceSectionLayout.getVisibility() == View.VISIBLE) {
					priceSectionLayout.startAnimation(slideOutAnim);
					priceSectionLayout.setVisibility(View.GONE);
				}
				shopFilterLayout.setVisibility(View.VISIBLE);
				shopFilterLayout.startAnimation(slideInAnim);
			}

			break;
		}
	}

	/**
	 * After a slide-out ends, each closed panel resets its arrow. The channel arrow goes back to
	 * the down icon. The price arrow shows up or down according to the first sort order's
	 * direction, or the down-button icon when there is no sort order.
	 */
	Animation.AnimationListener animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation arg0) {
			if (channelLayout.getVisibility() == View.GONE) {
				channelArrowView.setImageResource(R.drawable.below_btn);
			}
			if (priceSectionLayout.getVisibility() == View.GONE) {
				if (sortOrders.size() > 0) {
					if ("ASC".equals(sortOrders.get(0).getOrder())) {
						priceArrowView.setImageResource(R.drawable.indicator_up_icon);
					} else {
						priceArrowView.setImageResource(R.drawable.indicator_down_icon);
					}
				} else {
					priceArrowView.setImageResource(R.drawable.below_btn);
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	/**
	 * Choosing a subtype resets the filters: conditions hold only the new subtype, the ordering
	 * returns to price ascending, and the price panel returns to its first row. The seller filter
	 * is kept, and page 1 is requested.
	 */
	@Override
	public void onChannelSelected(String catId, String catName) {
		channelChosen = true;
		conditions.clear();
		sortOrders.clear();
		// catId "-1" is still sent as an EQ subtype condition with the value "-1".
		if("-1".equals(catId))
			allSubtypes = true;
		subtypeCondition = new ProductListCondition(
				"product_subtype_id", "EQ", String.valueOf(catId));
		conditions.add(subtypeCondition);
		currentChannelView.setText(catName);
		subtypeName = catName;
		channelArrowView.setImageResource(R.drawable.below_btn);
		channelLayout.startAnimation(slideOutAnim);
		channelLayout.setVisibility(View.GONE);
		priceContentView.setText(R.string.jiage_congdidaogao);
		ProductListOrder order = new ProductListOrder("price",
				"ASC");
		sortOrders.add(order);
		priceArrowView.setImageResource(R.drawable.indicator_up_icon);
		priceArrowView.setVisibility(View.VISIBLE);
		priceSectionFragment.resetSelection();
		pullRefreshList.setMode(Mode.PULL_FROM_START);
		pullRefreshList.setRefreshing();
		pageNo = 1;
		// If a request is still in flight, the call below is dropped, and reloadPending makes its
		// reply trigger a fresh page-1 request.
		reloadPending = !canLoad;
		requestProductList();
	}

	/**
	 * Rebuilds conditions from the kept subtype, plus a price condition for range codes. Codes "0"
	 * to "4" replace the sort order and drop any price range. Range codes keep the current sort
	 * order.
	 */
	@Override
	public void onPriceSelected(String text, String value) {
		conditions.clear();
		if (subtypeCondition != null)
			conditions.add(subtypeCondition);
		priceArrowView.setVisibility(View.VISIBLE);
		// Code "0" clears the ordering entirely but shows the down arrow.
		if ("0".equals(value)) {
			sortOrders.clear();
			priceArrowView
					.setImageResource(R.drawable.indicator_down_icon);
		} else if ("1".equals(value)) {
			sortOrders.clear();
			ProductListOrder order = new ProductListOrder("price",
					"ASC");
			sortOrders.add(order);
			priceArrowView
					.setImageResource(R.drawable.indicator_up_icon);
		} else if ("2".equals(value)) {
			sortOrders.clear();
			ProductListOrder order = new ProductListOrder("price",
					"DESC");
			sortOrders.add(order);
			priceArrowView
					.setImageResource(R.drawable.indicator_down_icon);
		} else if ("3".equals(value)) {
			sortOrders.clear();
			ProductListOrder order = new ProductListOrder(
					"transactionrate", "ASC");
			sortOrders.add(order);
			priceArrowView
					.setImageResource(R.drawable.indicator_up_icon);
		} else if ("4".equals(value)) {
			sortOrders.clear();
			ProductListOrder order = new ProductListOrder(
					"transactionrate", "DESC");
			sortOrders.add(order);
			priceArrowView
					.setImageResource(R.drawable.indicator_down_icon);
		} else {
			// Any other code except "-1" is a price bound: "30" becomes price LT 30, "500" becomes
			// price GT 500, and "31,100" becomes BETWEEN with the comma-separated pair as its
			// value. "-1" only clears the stored range.
			if (!"-1".equals(value)) {
				priceCondition = new ProductListCondition(
						"price", priceOperator(value), value);
				conditions.add(priceCondition);
			} else {
				priceCondition = null;
			}
			// The arrow stays visible only while some ordering remains.
			if (sortOrders.size() > 0)
				priceArrowView.setVisibility(View.VISIBLE);
			else
				priceArrowView.setVisibility(View.GONE);
		}
		priceContentView.setText(text);
		priceSectionLayout.startAnimation(slideOutAnim);
		priceSectionLayout.setVisibility(View.GONE);
		pullRefreshList.setMode(Mode.PULL_FROM_START);
		pullRefreshList.setRefreshing();
		// Same restart as onChannelSelected: page 1 is requested now, or by the pending reply if a
		// request is still in flight.
		pageNo = 1;
		reloadPending = !canLoad;
		requestProductList();
	}

	@Override
	public void onSellerSelected(int shopId, String shopTxt) {
		sellerUid = shopId;
		currentShopView.setText(shopTxt);
		shopFilterLayout.startAnimation(slideOutAnim);
		shopFilterLayout.setVisibility(View.GONE);

		pullRefreshList.setMode(Mode.PULL_FROM_START);
		pullRefreshList.setRefreshing();
		pageNo = 1;
		reloadPending = !canLoad;
		requestProductList();
	}

	@Override
	public void collapse() {
		if (channelLayout.getVisibility() == View.VISIBLE) {
			channelLayout.startAnimation(slideOutAnim);
			channelLayout.setVisibility(View.GONE);
		}
		if (priceSectionLayout.getVisibility() == View.VISIBLE) {
			priceSectionLayout.startAnimation(slideOutAnim);
			priceSectionLayout.setVisibility(View.GONE);
		}
		if(shopFilterLayout.getVisibility() == View.VISIBLE) {
			shopFilterLayout.startAnimation(slideOutAnim);
			shopFilterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a range code to its operator. For example, "30" gives LT, "500" gives GT, and "101,300"
	 * gives BETWEEN.
	 */
	private String priceOperator(String value) {
		if ("30".equals(value))
			return "LT";
		if ("500".equals(value))
			return "GT";
		return "BETWEEN";
	}

	@Override
	public void handleBack() {
		// Before loadData runs, the layouts are null, so back goes straight to the activity.
		if (shopFilterLayout != null && shopFilterLayout.getVisibility() == View.VISIBLE) {
			// 子面板打开
			collapse();
		} else if (channelLayout != null && channelLayout.getVisibility() == View.VISIBLE) {
			collapse();
		} else {
			// 子面板没打开, 交给 Activity 处理返回
			if (activity instanceof GameInfoActivity)
				((GameInfoActivity) activity).goBack();
		}
	}

	void requestProductList() {
		// Only one list request runs at a time; a call made while one is pending is dropped. A new
		// filter or sort set meanwhile marks reloadPending, so page 1 is sent once the pending
		// response arrives, in its place. canLoad is set back by the error handler, by any success,
		// and before that resend.
		if (canLoad) {
			canLoad = false;
			ProductListRequestParam param = new ProductListRequestParam();
			param.setPackage_code(packageName);
			param.setGame_id(gameId);
			param.setChannel_id(channelId);
			// Product type "4" is fixed here; ShopFilterFragment.requestShops sends the same type.
			param.setProduct_type_id("4");
			if(sellerUid > 0)
				param.setSeller_uid(sellerUid);
			// start_no carries the page number, starting at 1, not a row offset.
			param.setStart_no(pageNo);
			param.setPage_size(pageSize);
			param.setSel_where(conditions);
			param.setSel_order(sortOrders);
			param.setSel_filter(null);
			// Request code 0 routes the reply to case 0 in onSuccess and onError.
			dataRequest.submit(0,
					"product.get_product_list", param,
					ProductListModel.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onRequestFinished(int request_code, Object... args) {
		// Runs for every reply and only clears the progress bar, the loading dialog and the
		// pull-refresh state.
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.hideLoading();
		pullRefreshList.onRefreshComplete();
		switch (request_code) {
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int request_code, Object obj, Object... args)
			throws Exception {
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.hideLoading();
		pullRefreshList.onRefreshComplete();
		switch (request_code) {
		case 0:
			// A reply that arrives after a filter change is discarded, and page 1 is requested
			// with the current filters. canLoad must be set true first, or requestProductList
			// would do nothing.
			if (reloadPending) {
				reloadPending = false;
				canLoad = true;
				requestProductList();
				break;
			}
			ProductListModel model = (ProductListModel) obj;
			if (model != null) {
				pageProducts = model.getGoods_list();
				// Page 1 replaces the rows; later pages are appended.
				if (pageNo == 1)
					products.clear();
				products.addAll(pageProducts);
				subtypeName = model.getProduct_subtype_name();
				pageNo++;
				// A short page means there is no further page, so only pull-down stays. For
				// example, 20 rows switch to BOTH, while 7 rows leave PULL_FROM_START.
				if (pageProducts.size() < pageSize)
					pullRefreshList.setMode(Mode.PULL_FROM_START);
				else
					pullRefreshList.setMode(Mode.BOTH);

				if(firstLoad) {
					// The shop panel is filtered by the subtype id from this first reply, not by
					// the subtype chosen locally.
					shopFilterFragment.requestShops(gameId, model.getProduct_subtype_id());
					firstLoad = false;
				}

				if (!TextUtils.isEmpty(subtypeName)) {
					// “全部”只在用户主动选择后显示
					if (!this.getString(R.string.quanbu).equals(subtypeName) || allSubtypes)
						currentChannelView.setText(subtypeName);
				}
				// The empty view is attached only while no rows are loaded, and detached again
				// once rows exist.
				if (products.size() > 0) {
					emptyView.setVisibility(View.GONE);
					pullRefreshList.setEmptyView(null);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					pullRefreshList.setEmptyView(emptyView);
				}
				listAdapter.notifyDataSetChanged();
				// After the increment, pageNo above 2 means page 2 or later was appended; the list
				// then scrolls by 100 pixels over 2000 ms.
				if(pageNo>2)
					productListView.smoothScrollBy(100, 2000);
			}
			// Reached after any page reply, including a null model, so the next request can go
			// out.
			canLoad = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int request_code, Exception e, Object... args) {
		preProgressBar.setVisibility(View.GONE);
		loadingDialog.hideLoading();
		pullRefreshList.onRefreshComplete();

		switch (request_code) {
		case 0:
			// canLoad is reset before the resend check, so a pending reload can go out. Otherwise
			// the empty view appears only when no rows were loaded, and existing rows stay.
			canLoad = true;
			if (reloadPending) {
				reloadPending = false;
				requestProductList();
				break;
			}
			if (products.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				pullRefreshList.setEmptyView(emptyView);
			}
			break;
		default:
			break;
		}
	}
}
